/*
 * Handler for the seller application: forwards listener and userData to BaseHttpHandler and
 * reports AuthSellerResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 申请认证卖家的处理handler
 *
 */
public class AuthSellerHandler extends BaseHttpHandler {

    public AuthSellerHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return AuthSellerResp.class;
    }
}
