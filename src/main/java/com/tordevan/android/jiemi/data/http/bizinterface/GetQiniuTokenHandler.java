/*
 * Handler for the Qiniu token call: it forwards the listener and user data to BaseHttpHandler and
 * reports GetQiniuTokenResp, whose payload is a String, as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * Description: 获取七牛token
 */
public class GetQiniuTokenHandler extends BaseHttpHandler {

    public GetQiniuTokenHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetQiniuTokenResp.class;
    }
}
