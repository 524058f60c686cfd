/*
 * Shows an order remark and, on confirm, sends it as an order-modify request through HttpLoader.
 * The constructor stores the order id, the text and the response listener, then builds the views
 * at once. onClick closes the dialog on either button. On confirm it either submits the non-blank
 * text through remark or shows a blank-remark toast. Any reply is routed to the listener the
 * caller passed in.
 */
package com.tordevan.android.jiemi.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.ModifyOrderReq;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 订单备注对话框
 */
public class RemarkDialog extends Dialog implements View.OnClickListener{
    private Context mContext;
    private TextView contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private HttpResponseListener responseListener;
    private String content;
    private HttpLoader httpLoader = null;
    private String orderId;

    public RemarkDialog(Context mContext, String orderId, HttpResponseListener responseListener, String content){
        super(mContext, R.style.MyDialogStyle);
        this.mContext = mContext;
        this.orderId = orderId;
        this.httpLoader = HttpLoader.getDefault(mContext);
        this.responseListener = responseListener;
        this.content = content;
        init();
    }

    private void init() {
        setContentView(R.layout.dailog_remark_layout);
        contentTv = (TextView)findViewById(R.id.content_tv);
        cancelBtn = (Button)findViewById(R.id.cancel_btn);
        confirmBtn = (Button)findViewById(R.id.confirm_btn);
        // This prefills the text that was passed in. The confirm step reads the view's current
        // text, not the content field.
        contentTv.setText(content);
        cancelBtn.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                this.dismiss();
                break;
            case R.id.confirm_btn:
                // The dialog is dismissed before the text is read; contentTv keeps its text after
                // dismissal, so this order has no effect on the read.
                this.dismiss();
                String remarkStr = contentTv.getText().toString();
                // Blank text is not sent. The dialog is already closed, so the toast is the only
                // feedback.
                if (!StringUtil.isBlank(remarkStr)) {
                    remark(orderId,remarkStr);
                } else {
                    JMiUtil.toast(mContext, R.string.order_add_remark_blank);
                }
                break;
        }
    }
    /**
     * This is public, so callers can send a remark without the dialog's buttons. It only fills
     * orderId and remark on the request, and it wraps responseListener in a ModifyOrderHandler to
     * take the reply.
     */
    public void remark(String orderId,String remarkStr) {
        ModifyOrderReq req = new ModifyOrderReq();
        req.setOrderId(orderId);
        req.setRemark(remarkStr);
        httpLoader.modifyOrder(req, new ModifyOrderHandler(responseListener,
                3));
    }
}
