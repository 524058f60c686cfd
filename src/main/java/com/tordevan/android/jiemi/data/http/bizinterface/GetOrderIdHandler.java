/*
 * Connects a listener and tag to the call that lists order ids, and names GetOrderIdResp as the
 * response type; that class wraps a list of id strings.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述: 获取订单列表Id
 */

public class GetOrderIdHandler extends BaseHttpHandler {
    
    public GetOrderIdHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetOrderIdResp.class;
    }
}
