/*
 * Connects a listener and tag to the minimum group-buy price call, and names GetMinPriceResp as
 * the response type; that class wraps one GetMinPirceVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取最小可拼团价格
 */

public class GetMinPriceHandler extends BaseHttpHandler {
    public GetMinPriceHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetMinPriceResp.class;
    }
}
