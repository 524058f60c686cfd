/*
 * Handler that passes listener and userData to BaseHttpHandler and names AuthSellerCheckMoneyResp
 * as the class for the seller check response.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 认证卖家检查的处理handler
 *
 */
public class AuthSellerCheckMoneyHandler extends BaseHttpHandler {

    public AuthSellerCheckMoneyHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return AuthSellerCheckMoneyResp.class;
    }
}
