/*
 * Connects a listener and tag to the postage call, and names GetMailFeeResp as the response type;
 * that class carries one OrderFreeMailVO result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述: 获取邮费
 */

public class GetMailFeeHandler extends BaseHttpHandler {
    public GetMailFeeHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override public Class<?> getResponseClazz() {
        return GetMailFeeResp.class;
    }
}
