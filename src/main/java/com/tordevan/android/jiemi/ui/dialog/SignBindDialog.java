/*
 * Dialog for a sign-in share prompt: it shows a message from a string resource. It passes taps on
 * the share area and on the close image to the caller's two listeners. The constructor sets up the
 * views and the text.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

/**
 * 签到分享对话框
 *
 */
public class SignBindDialog extends Dialog {

    private LinearLayout shareLL;
    private ImageView  cancleIV;
    private TextView content;

    /**
     * String resource id for the message; setText(int) looks it up, so it must be a valid resource
     * id rather than a number to display.
     */
    private int id;

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener cancleListener;

    public SignBindDialog(Context context, View.OnClickListener okBtnListener, View.OnClickListener cancle, int id) {
        super(context, R.style.MyDialogStyle);
        this.mOkBtnListener = okBtnListener;
        this.cancleListener = cancle;
        this.id = id;
        init();
    }

    private void init(){
        setContentView(R.layout.dailog_sign_bind_layout);
        this.shareLL = (LinearLayout)findViewById(R.id.share_ll);
        this.cancleIV = (ImageView) findViewById(R.id.cancle);
        this.content = (TextView) findViewById(R.id.content);
        this.content.setText(id);
        this.shareLL.setOnClickListener(mOkBtnListener);
        this.cancleIV.setOnClickListener(cancleListener);
    }

}
