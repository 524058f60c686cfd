/*
 * Connects a listener and tag to the logistics-plan list call, and names GetLogisticsProgramResp
 * as the response type; that class wraps a list of LogisticsProgramVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取物流方案信息封装
 */

public class GetLogisticsProgramHandler extends BaseHttpHandler {
    public GetLogisticsProgramHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetLogisticsProgramResp.class;
    }
}
