/*
 * Connects a listener and tag to the ungrouped-goods call, and names GetNoSortProResp as the
 * response type; that class wraps a list of GoodsItemVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取未分类商品
 */

public class GetNoSortProHandler extends BaseHttpHandler {
    public GetNoSortProHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override public Class<?> getResponseClazz() {
        return GetNoSortProResp.class;
    }
}
