/*
 * Shows a sign text with cancel and confirm buttons and lets the caller read it back. The caller's
 * two listeners are bound to the buttons in the constructor and normally call getName. The dialog
 * does not close itself on either button.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class SingEditDialog extends Dialog {

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener mCancelBtnListener;

    private Button cancelBtn, confirmBtn;
    private TextView contentTv;
    private String name = "";
    private String sing;

    public SingEditDialog(Context context, View.OnClickListener okBtnListener,
                          View.OnClickListener cancelBtnListener, String sing) {
        super(context, R.style.MyDialogStyle);
        mOkBtnListener = okBtnListener;
        mCancelBtnListener = cancelBtnListener;
        // Stored before init, because init copies it straight into the text view.
        this.sing = sing;
        init();
    }

    private void init() {
        setContentView(R.layout.dailog_sing_edit_layout);
        contentTv = (TextView) findViewById(R.id.content_tv);
        contentTv.setText(sing);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);

        cancelBtn.setOnClickListener(mCancelBtnListener);
        confirmBtn.setOnClickListener(mOkBtnListener);
    }

    /**
     * Reads the text view on every call and caches the result in name. Text that
     * StringUtil.isNotBlank rejects comes back as an empty string rather than as shown.
     */
    public String getName() {
        if (StringUtil.isNotBlank(contentTv.getText().toString())) {
            name = contentTv.getText().toString();
        } else {
            name = "";
        }
        return name;
    }
}
