package com.tordevan.android.jiemi.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.tordevan.android.jiemi.utils.base.LogUtil;

/**
 * Keeps one process-wide WaitDialog, so at most one is shown through this class at a time.
 */
public class DialogUtil {
	private static final String tag = DialogUtil.class.getSimpleName();
	/**
	 * The static reference keeps the dialog, and its context, alive until cancelWaitDialog()
	 * clears it.
	 */
	private static WaitDialog mWaitDialog = null;
	private static boolean isCanceled = false;

	/**
	 * Shows the shared wait dialog without a message.
	 */
	public static WaitDialog showWaitDialog(Activity mActivity) {
		return prepareWaitDialog(mActivity, null, null, false);
	}
	
	/**
	 * Shows the shared wait dialog with the given message.
	 */
	public static WaitDialog showWaitDialog(Activity mActivity, String message) {
		return prepareWaitDialog(mActivity, message, null,false);
	}
	
	/**
	 * Shows the shared wait dialog with the given message and cancel flag.
	 */
	public static WaitDialog showWaitDialog(Activity context, String message,
			boolean isCancle) {
		return prepareWaitDialog(context, message, null, isCancle);
	}

	/**
	 * Every public overload passes a null cancel listener.
	 */
	private static WaitDialog prepareWaitDialog(Activity context, String message,
			DialogInterface.OnCancelListener listener,boolean isCancled) {
		init(context,message,listener,isCancled);
		return mWaitDialog;
	}

	/**
	 * Creates and shows the wait dialog only if none is currently shown.
	 */
	private static void init(Context context, String message,
			DialogInterface.OnCancelListener listener,boolean isCancled) {
		// While a dialog is held, further calls are ignored, even with a new message or cancel
		// flag, and the existing instance is returned.
		if (mWaitDialog == null) {
			mWaitDialog = new WaitDialog(context, message,isCancled);
			mWaitDialog.setOnCancelListener(listener);
			LogUtil.d(tag,"DialogUtil.init method");
			mWaitDialog.show();
		}
	}

	/**
	 * Dismisses and releases the shared wait dialog.
	 */
	public static void cancelWaitDialog() {
		try {
			if(mWaitDialog != null)
				mWaitDialog.dismiss();
			// Clearing the reference lets the next show create a fresh dialog bound to the
			// caller's activity.
			mWaitDialog = null;
		} catch (Exception e) {
			Log.e(tag,""+tag+" exception");
			mWaitDialog = null;
		}
	}

	
	
}
