/*
 * Handler for fetching the products posted by one merchant: it hands the listener and user data to
 * BaseHttpHandler and names GetProductResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 *  获取某商户发布的商品
 */
public class GetProductHandler extends BaseHttpHandler{
    public GetProductHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetProductResp.class;
    }
}
