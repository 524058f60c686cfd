/*
 * Connects a listener and tag to the call for goods the user shared, and names GetProductResp as
 * its response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取我分享的商品
 */

public class GetMyGoodsHandler extends BaseHttpHandler {
    public GetMyGoodsHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override public Class<?> getResponseClazz() {
        return GetProductResp.class;
    }
}
