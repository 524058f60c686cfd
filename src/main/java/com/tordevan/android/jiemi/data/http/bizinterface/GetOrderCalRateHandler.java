/*
 * Connects a listener and tag to the postage and agency-fee rate call, and names
 * GetOrderCalRateResp as the response type; that class wraps a list of GetOrderCalRateVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取计算邮费/代理费率
 */

public class GetOrderCalRateHandler extends BaseHttpHandler {
    public GetOrderCalRateHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetOrderCalRateResp.class;
    }
}
