/*
 * Click handler that starts payment for an existing order by requesting its order signature. On
 * each click, if HttpLoader.getDefault returned a loader at construction, it sends a
 * GetOrderSignReq holding the order id, together with a GetOrderSignHandler that wraps the
 * caller's response listener and the integer 513.
 */
package com.tordevan.android.jiemi.ui.listener;

import android.content.Context;
import android.view.View;

import com.tordevan.android.jiemi.data.domain.bean.EOrderStatus;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderSignHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetOrderSignReq;

public class PayClickListener implements View.OnClickListener {

    private EOrderStatus mOrderStatus;//订单状态

    private Context mContext;

    private String mOrderId;//已经存在的下单Id

    private HttpLoader httpLoader = null;

    private HttpResponseListener responseListener;


    public PayClickListener(Context context, String orderId,
                            HttpResponseListener responseListener, EOrderStatus orderStatus) {
        this.mOrderStatus = orderStatus;
        this.mContext = context;
        this.mOrderId = orderId;
        this.httpLoader = HttpLoader.getDefault(context);
        this.responseListener = responseListener;
    }

    @Override
    public void onClick(View v) {

        // When the loader is null, nothing is sent and no feedback is shown. Nothing here disables
        // the view, so each further click sends another request.
        if (httpLoader != null) {
            GetOrderSignReq req = new GetOrderSignReq();
            req.setOrderId(mOrderId);
            httpLoader.getOrderSignReq(req, new GetOrderSignHandler(
                    responseListener,
                    513
            ));
        }
    }

}
