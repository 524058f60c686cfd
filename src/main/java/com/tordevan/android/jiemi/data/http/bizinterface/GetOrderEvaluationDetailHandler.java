/*
 * Connects a listener and tag to the shared-order detail call, and names
 * GetOrderEvaluationDetailResp as the response type; that class wraps one
 * GetOrderEvaluationDetailVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取晒单详情
 */

public class GetOrderEvaluationDetailHandler extends BaseHttpHandler {
    public GetOrderEvaluationDetailHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override public Class<?> getResponseClazz() {
        return GetOrderEvaluationDetailResp.class;
    }
}
