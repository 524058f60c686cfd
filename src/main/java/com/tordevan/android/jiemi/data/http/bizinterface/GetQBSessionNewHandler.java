/*
 * Handler for the newer home page timeline call: it forwards the listener and user data to
 * BaseHttpHandler and reports GetQBSessionNewResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * Description: 主页时间轴
 */
public class GetQBSessionNewHandler extends BaseHttpHandler {
    public GetQBSessionNewHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetQBSessionNewResp.class;
    }
}
