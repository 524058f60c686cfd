/*
 * A two-button confirmation dialog whose buttons run listeners supplied by the caller.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.tordevan.android.jiemi.R;

public class SeekingISatisfactionDialog extends Dialog {

    private View.OnClickListener mOkBtnListener;
    private View.OnClickListener mCancelBtnListener;
    private Button confirmBtn;
    private Button cancelBtn;
    private Context contex;


    public SeekingISatisfactionDialog(Context context, View.OnClickListener okBtnListener, View.OnClickListener cancelBtnListener) {
        super(context, R.style.MyDialogStyle);
        this.mOkBtnListener = okBtnListener;
        this.mCancelBtnListener = cancelBtnListener;
        this.contex = context;
        // The content is built in the constructor, so the buttons are wired before show. A null
        // listener leaves its button doing nothing, and closing the dialog is left to the
        // listeners.
        init();
    }
    private void init() {
        setContentView(R.layout.dialog_seeking_is_faction);
        cancelBtn = (Button)findViewById(R.id.cancel_btn);
        confirmBtn = (Button)findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(mCancelBtnListener);
        confirmBtn.setOnClickListener(mOkBtnListener);
    }


}
