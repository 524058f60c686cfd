/*
 * Shows the sign-in success prompt from dailog_sign_success_layout. Its share row is wired to the
 * caller's first listener and its close image to the second. Neither tap closes the dialog unless
 * the caller's listener does so.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;

public class SignSuccessDialog extends Dialog {

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener cancleListener;

    private LinearLayout shareLL;
    private ImageView cancleIV;

    /**
     * Listeners are attached during construction, so the layout ids share_ll and cancle must exist
     * in dailog_sign_success_layout or init fails.
     */
    public SignSuccessDialog(Context context, View.OnClickListener okBtnListener,
                             View.OnClickListener cancle) {
        super(context, R.style.MyDialogStyle);
        mOkBtnListener = okBtnListener;
        cancleListener = cancle;
        init();
    }

    private void init() {
        setContentView(R.layout.dailog_sign_success_layout);
        shareLL = (LinearLayout) findViewById(R.id.share_ll);
        cancleIV = (ImageView) findViewById(R.id.cancle);

        shareLL.setOnClickListener(mOkBtnListener);
        cancleIV.setOnClickListener(cancleListener);
    }
}
