/*
 * Connects a response listener and tag to the logistics-plan detail call, and names
 * GetLogisticsProgramDescResp as the response type; that class wraps a single LogisticsProgramVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取物流方案详情请求封装
 */

public class GetLogisticsProgramDescHandler extends BaseHttpHandler {
    public GetLogisticsProgramDescHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetLogisticsProgramDescResp.class;
    }
}
