/*
 * Success dialog that shows the exchanged fee inside a string resource. The share area calls the
 * confirm listener and the close icon calls the cancel listener; neither dismisses here, so
 * closing is up to those listeners.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;

public class ExchangeSuccessDialog extends Dialog {
    private LinearLayout shareLL;
    private ImageView cancleIV;
    private TextView exchangeTV;
    private double totalFee;

    private final View.OnClickListener mOkBtnListener;
    private final View.OnClickListener cancleListener;

    public ExchangeSuccessDialog(Context context, View.OnClickListener okBtnListener,View.OnClickListener cancle, double fee) {
        super(context, R.style.MyDialogStyle);
        mOkBtnListener = okBtnListener;
        cancleListener = cancle;
        totalFee = fee;
        init();
    }

    private void init() {
        setContentView(R.layout.dailog_exchange_success_layout);
        shareLL = (LinearLayout) findViewById(R.id.share_ll);
        cancleIV = (ImageView) findViewById(R.id.cancle);
        exchangeTV = (TextView) findViewById(R.id.exchange);

        shareLL.setOnClickListener(mOkBtnListener);
        cancleIV.setOnClickListener(cancleListener);
        // The fee is passed as a format argument, so the resource's placeholder decides how it is
        // printed.
        exchangeTV.setText(getContext().getString(R.string.exchange_success_msg,totalFee));
    }

}
