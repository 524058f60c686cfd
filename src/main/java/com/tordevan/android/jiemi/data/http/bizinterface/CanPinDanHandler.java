/*
 * Handler that forwards listener and userData to BaseHttpHandler and names CanPinDanResp as the
 * class for group-buy lookup responses.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 获取寻找拼单信息的handler
 *
 */
public class CanPinDanHandler extends BaseHttpHandler {

    public CanPinDanHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return CanPinDanResp.class;
    }
}
