/*
 * Dialog that collects a remark for an existing order. The constructor stores the order id,
 * context and response listener, then inflates the layout, and both buttons send their clicks to
 * onClick. Cancel only closes the dialog. Confirm closes it, reads the text field, and either
 * shows a blank-remark toast or passes the order id and text to remark.
 */
package com.tordevan.android.jiemi.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class ApplyRefundDialog extends Dialog implements android.view.View.OnClickListener{

    private Context mContext;

    private Button cancelBtn;

    private Button confirmBtn;

    private TextView contentTv;

    private HttpLoader httpLoader = null;

    private String orderId;//已经存在的下单Id

    private HttpResponseListener responseListener;

    public ApplyRefundDialog(Context context, String orderId, HttpResponseListener responseListener) {
        super(context, R.style.MyDialogStyle);
        this.mContext = context;
        this.orderId = orderId;
        this.httpLoader = HttpLoader.getDefault(context);
        this.responseListener = responseListener;
        init();
    }

    /**
     * Must run after the super constructor has applied the dialog style. The findViewById lookups
     * need the layout that setContentView inflates, so setContentView has to come first.
     */
    private void init() {
        setContentView(R.layout.dailog_apply_refund_layout);
        contentTv = (TextView)findViewById(R.id.content_tv);
        cancelBtn = (Button)findViewById(R.id.cancel_btn);
        confirmBtn = (Button)findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                dismiss();
                break;
            case R.id.confirm_btn:
                // The dialog is dismissed before the text is checked, so a blank remark shows its
                // toast with the dialog already closed and the user cannot retry in place.
                dismiss();
                String remarkStr = contentTv.getText().toString();
                if (StringUtil.isBlank(remarkStr)) {
                    JMiUtil.toast(mContext, R.string.order_add_remark_blank);
                } else {
                    remark(orderId, remarkStr);
                }
                break;
            default:
                break;
        }
    }

    public void remark(final String orderId, final String remarkStr) {
    }

}
