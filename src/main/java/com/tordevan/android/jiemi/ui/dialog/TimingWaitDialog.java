/*
 * Keeps one app-wide waiting spinner in static fields. Each show call dismisses any previous
 * instance before creating and showing a new one, and dismissDialog closes whichever is current.
 * showTimingDialog also starts a 5-second JMiTimer. Unless dismissDialog or a cancel stops it, the
 * timer reports code 3 with the stored user data to the HttpResponseListener that the context
 * implements. The message sits in a static field set by the constructor and applied in onCreate.
 * isCanceled records whether the current dialog was cancelled since it was last shown.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.common.helper.JMiTimer;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class TimingWaitDialog extends Dialog implements DialogInterface.OnCancelListener {

    private static final String                tag          = TimingWaitDialog.class.getSimpleName();
    /**
     * Read in onCreate, so it holds the message of the most recently constructed instance.
     */
    private static CharSequence                text;
    private static TimingWaitDialog            dialog;
    private static boolean                     isCanceled;
    private static JMiTimer                    mTimer;
    private static HttpResponseListener        mListener;
    /**
     * Handed back as the third onResponse argument when the timer fires.
     */
    private static Object                      mUserData;

    /**
     * Delay in milliseconds before showTimingDialog reports code 3.
     */
    private final static long                  WAIT_TIME = 5000;

    private static TimingWaitDialog showWaiting(Context context, String string, OnCancelListener cancel) {
        init(context, string, cancel);
        return cancel == null ? dialog : dialog;
    }

    private static void init(Context context, String msg, OnCancelListener cancel) {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = new TimingWaitDialog(context, msg);
        // Without a caller listener the dialog listens to itself, so a back-press cancel sets
        // isCanceled and stops the timer. A caller's listener replaces that, and then neither
        // happens here.
        dialog.setOnCancelListener(cancel != null ? cancel : dialog);
        dialog.show();
    }

    public static TimingWaitDialog show(Context context) {
        return showWaiting(context, null, null);
    }

    public static TimingWaitDialog showTimingDialog(Context context,Object userData){
        mUserData = userData;
        try{
            // The cast throws ClassCastException for a context that does not implement
            // HttpResponseListener. It is caught and only logged.
            mListener = (HttpResponseListener)context;
        }catch(Exception ex){
            LogUtil.e(tag,"context not a implementation of HttpResponseListener");
        }
        // A previous timer is stopped first, so only the latest call can report code 3.
        if(mTimer != null){
            mTimer.stopTimer();
        }
        mTimer = new JMiTimer(WAIT_TIME, false, new JMiTimer.JMiTimerListener() {

            @Override
            public void onTimer(JMiTimer timer) {
                 LogUtil.d(tag,"WaitDialog.JmiTimer,   onTimer");
                 if(mListener != null){
                     mListener.onResponse(3, null, mUserData);
                 }
            }
        });
        // 开始计时
        LogUtil.d(tag,"start the timer");
        mTimer.startTimer();
        return showWaiting(context,null,null);
    }

    private void setUserData(Object userData){
        mUserData = userData;
    }

    public static TimingWaitDialog show(Context context, String string) {
        return showWaiting(context, string, null);
    }

    public static TimingWaitDialog show(Context context, String string, OnCancelListener cancel) {
        return showWaiting(context, string, cancel);
    }

    /**
     * dismiss TimingWaitDialog
     */
    public static void dismissDialog() {
        // Stops the timer before closing, so a dismissed wait no longer reports code 3. The static
        // dialog reference is not cleared here.
        if(mTimer != null){
            mTimer.stopTimer();
        }
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            Log.e(tag, tag + " exception");
        }

    }

    /**
     * Returns false only while no dialog has been created. Because dismissDialog keeps the
     * reference, a dismissed dialog's last flag is still reported.
     */
    public static boolean isCanceled() {
        if (null != dialog) {
            return isCanceled;
        }
        else {
            return false;
        }
    }
    /**
     * Creates a waiting dialog without a message.
     */
    public TimingWaitDialog(Context context) {
        super(context, R.style.dialog_waiting_style);
    }

    /**
     * Creates a waiting dialog showing the given message.
     */
    public TimingWaitDialog(Context context, CharSequence msg) {
        super(context, R.style.dialog_waiting_style);
        text = msg;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        isCanceled = true;
        if(mTimer != null){
            mTimer.stopTimer();
        }
    }

    @Override
    public void show() {
        // Reset on every show, so a cancel of an earlier instance does not carry over.
        isCanceled = false;
        super.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_waiting);
        if (!TextUtils.isEmpty(text)) {
            ((TextView) findViewById(R.id.tip_dialog_desc)).setText(text);
        }
        // Alpha 0.9 makes the whole window slightly see-through. Outside touches do not cancel it,
        // but the back key still does, since the dialog stays cancelable.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);
    }

}
