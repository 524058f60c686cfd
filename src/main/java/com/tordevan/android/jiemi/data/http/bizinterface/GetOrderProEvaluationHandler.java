/*
 * Connects a listener and tag to the product-review list call, and names GetOrderProEvaluationResp
 * as the response type; that class wraps one ProEvaluationListVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 功能描述:获取产品评论租
 */

public class GetOrderProEvaluationHandler extends BaseHttpHandler {
    public GetOrderProEvaluationHandler(HttpResponseListener responseListener, Object tag) {
        super(responseListener, tag);
    }

    @Override public Class<?> getResponseClazz() {
        return GetOrderProEvaluationResp.class;
    }
}
