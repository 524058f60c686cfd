/*
 * Handler that passes its listener and request data to BaseHttpHandler and names TokenResp as the
 * response class for the token exchange.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class TokenHandler extends BaseHttpHandler {

    public TokenHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return TokenResp.class;
    }

}
