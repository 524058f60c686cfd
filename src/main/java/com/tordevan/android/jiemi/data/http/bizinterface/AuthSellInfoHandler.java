/*
 * Handler for the seller-info request: passes listener and userData to BaseHttpHandler and names
 * AuthSellInfoResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 认证卖家信息的处理handler
 *
 */
public class AuthSellInfoHandler extends BaseHttpHandler {

    public AuthSellInfoHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return AuthSellInfoResp.class;
    }
}
