/*
 * Connects a listener and tag to the market call, and names GetMarketResp as the response type;
 * that class carries a list of MarketVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:市场
 */

public class GetMarketHandler extends BaseHttpHandler {

    public GetMarketHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetMarketResp.class;
    }
}
