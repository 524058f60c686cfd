/*
 * Builds a ConfirmDialog for the account-binding prompt. The caller's ok and cancel listeners go
 * to its set-now and set-later buttons, and the set-message string is the body text. The
 * constructor first stores both listeners, then runs init to attach them to the local button
 * fields and set the title, and only then creates the wrapped dialog.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class AccountBindDialog {
    private ConfirmDialog passwordDialog;
    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener mCancelBtnListener;
    private Button cancelBtn;
    private Button confirmBtn;
    private TextView titleTv;

    /**
     * 构造函数
     *
     * @param context
     * @param okListener
     * @param cancelListener
     */
    public AccountBindDialog(Context context, final View.OnClickListener okListener, View.OnClickListener cancelListener, double postage, int infoNo) {
        mOkBtnListener = okListener;
        mCancelBtnListener = cancelListener;

        init(infoNo);

        passwordDialog = new ConfirmDialog(context, context.getResources().getString(R.string.set_now), okListener, context.getResources().getString(R.string.set_later), cancelListener, context.getResources().getString(R.string.set_message));
    }


    private void init(int infoNo) {
        cancelBtn.setOnClickListener(mCancelBtnListener);
        confirmBtn.setOnClickListener(mOkBtnListener);
        // The int overload of setText reads infoNo as a string resource id.
        titleTv.setText(infoNo);
    }
}
