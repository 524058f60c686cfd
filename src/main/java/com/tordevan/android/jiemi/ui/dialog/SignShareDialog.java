/*
 * Shows the share prompt from dailog_sign_share_layout and passes both clicks to the caller.
 * Tapping the share row runs the first listener, and tapping the close image runs the second. The
 * dialog never dismisses itself, so those listeners have to do it.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordevan.android.jiemi.R;

public class SignShareDialog extends Dialog {

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener cancleListener;

    private LinearLayout shareLL;
    private ImageView cancleIV;

    /**
     * Views are bound inside the constructor, so both listeners must exist before construction. A
     * null listener leaves that view without a click handler.
     */
    public SignShareDialog(Context context, View.OnClickListener okBtnListener,
                           View.OnClickListener cancle) {
        super(context, R.style.MyDialogStyle);
        mOkBtnListener = okBtnListener;
        cancleListener = cancle;
        init();
    }

    private void init() {
        setContentView(R.layout.dailog_sign_share_layout);
        shareLL = (LinearLayout) findViewById(R.id.share_ll);
        cancleIV = (ImageView) findViewById(R.id.cancle);

        shareLL.setOnClickListener(mOkBtnListener);
        cancleIV.setOnClickListener(cancleListener);
    }
}
