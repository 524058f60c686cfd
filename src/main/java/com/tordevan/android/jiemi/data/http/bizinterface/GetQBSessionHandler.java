/*
 * Handler for the home page timeline sessions: it forwards the listener and user data to
 * BaseHttpHandler and reports GetQBSessionResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * Description: 主页时间轴
 */
public class GetQBSessionHandler extends BaseHttpHandler{
    public GetQBSessionHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetQBSessionResp.class;
    }
}
