/*
 * Connects a listener and tag to the call that fetches what an order's review covers, and names
 * GetOrderEvaluationResp as the response type; that class wraps one GetOrderEvalutionPro.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述: 获取评论对象
 */

public class GetOrderEvaluationHandler extends BaseHttpHandler {

    public GetOrderEvaluationHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetOrderEvaluationResp.class;
    }
}
