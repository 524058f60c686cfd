/*
 * Handler for the refund order list call; it forwards the listener and user data to
 * BaseHttpHandler and reports OrderRefundListResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 退款订单列表handler
 */
public class OrderRefundListHandler extends BaseHttpHandler {

    private int orderType;

    public OrderRefundListHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return OrderRefundListResp.class;
    }
}
