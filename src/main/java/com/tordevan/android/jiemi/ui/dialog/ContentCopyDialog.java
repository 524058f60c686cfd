/*
 * A single-button dialog whose title comes from a string resource id and whose confirm button runs
 * the caller's listener. The layout and listener are set up in the constructor, so the title can
 * be set straight after. This class itself does not dismiss the dialog on confirm.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class ContentCopyDialog extends Dialog{

    private TextView titleTv;
    private Button confirmBtn;
    private final View.OnClickListener mOkBtnListener;

    /**
     * 构造函数
     * @param context
     * @param okListener
     */
    public ContentCopyDialog(
            Context context,final View.OnClickListener okListener,int title) {
        super(context, R.style.MyDialogStyle);
        mOkBtnListener = okListener;
        init();
        titleTv.setText(title);
    }

    private void init(){
        setContentView(R.layout.dailog_copy_layout);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);
        titleTv = (TextView)findViewById(R.id.dialog_title);
        confirmBtn.setOnClickListener(mOkBtnListener);
    }
}
