/*
 * Confirmation dialog that, on confirm, sends a delay request for one order id through the shared
 * HttpLoader and closes without waiting for a reply. The response reaches the caller's listener
 * through a DelayRecHandler.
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
import com.tordevan.android.jiemi.data.http.bizinterface.DelayRecHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.DelayRecReq;

public class DelayRecDialog extends Dialog implements View.OnClickListener {

    private TextView contentTv;
    private Button cancelBtn;
    private Button confirmBtn;
    private Context mContext;
    private String orderId;
    private HttpLoader httpLoader = null;
    private HttpResponseListener responseListener;

    public DelayRecDialog(Context context,String orderId,HttpResponseListener responseListener) {
        super(context, R.style.MyDialogStyle);
        mContext = context;
        this.orderId = orderId;
        httpLoader = HttpLoader.getDefault(context);
        this.responseListener = responseListener;
        // The layout is set here in the constructor rather than in onCreate, so the views exist
        // before show().
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_delay_rec_layout);
        contentTv = (TextView) findViewById(R.id.content_tv);
        cancelBtn = (Button) findViewById(R.id.cancel_btn);
        confirmBtn = (Button) findViewById(R.id.confirm_btn);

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
                // The request is only queued before dismiss, so the response arrives after the
                // dialog is gone.
                delayRec(orderId);
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Public, so the same request can be sent for any order id without using the buttons.
     */
    public void delayRec(String orderId){
        DelayRecReq req = new DelayRecReq(orderId);
        httpLoader.delayRec(req, new DelayRecHandler(responseListener, 4));
    }
}
