/*
 * HTTP callback handler for the phone verification code request: it passes the listener and caller
 * data up to BaseHttpHandler and names GetPhoneCodeResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * Description: 获取验证码回调handler
 */
public class GetPhoneCodeHandler extends BaseHttpHandler {
    public GetPhoneCodeHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetPhoneCodeResp.class;
    }
}
