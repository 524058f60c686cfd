/*
 * Handler that forwards listener and userData to BaseHttpHandler and names AutherPersonalResp as
 * the class for personal-info responses.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 获取个人基本信息的处理handler
 *
 */
public class AutherPersonalInfoHandler extends BaseHttpHandler {

    public AutherPersonalInfoHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return AutherPersonalResp.class;
    }
}
