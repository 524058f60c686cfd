/*
 * Connects a response listener and tag to the order sign-off information call, and names
 * GetOrderSignResp as the class this handler reports as its response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述: 获取签收信息
 */

public class GetOrderSignHandler extends BaseHttpHandler {
    public GetOrderSignHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetOrderSignResp.class;
    }
}
