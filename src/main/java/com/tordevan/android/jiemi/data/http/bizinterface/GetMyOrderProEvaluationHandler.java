/*
 * Connects a listener and tag to the user's product-review list call, and names
 * GetMyOrderProEvaluationResp as the response type; that class wraps a list of
 * OrderProEvaluationVo.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取产品评论租
 */

public class GetMyOrderProEvaluationHandler extends BaseHttpHandler {
    public GetMyOrderProEvaluationHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override public Class<?> getResponseClazz() {
        return GetMyOrderProEvaluationResp.class;
    }
}
