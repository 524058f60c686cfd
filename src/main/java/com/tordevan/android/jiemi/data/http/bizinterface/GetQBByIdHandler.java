/*
 * Handler for loading the details of one timeline entry: it forwards the listener and user data to
 * BaseHttpHandler and reports GetQBByIdResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * Description: 获取时间轴具体信息
 */
public class GetQBByIdHandler extends BaseHttpHandler{
    public GetQBByIdHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetQBByIdResp.class;
    }
}
