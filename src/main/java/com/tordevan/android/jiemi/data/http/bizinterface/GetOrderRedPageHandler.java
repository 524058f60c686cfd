/*
 * Connects a listener and tag to the split red-packet call, and names GetOrderRedPageResp as the
 * response type; that class wraps one OrderRedPageVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取拆分红包
 */

public class GetOrderRedPageHandler extends BaseHttpHandler {
    public GetOrderRedPageHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetOrderRedPageResp.class;
    }
}
