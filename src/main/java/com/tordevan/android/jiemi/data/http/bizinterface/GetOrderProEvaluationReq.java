/*
 * Builds a paged product-review request. It sends productId together with the page number
 * converted to a string, and always targets GET_ORDER_PRO_EVALUATION.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述: 获取品评论列表
 */

public class GetOrderProEvaluationReq extends BaseRequest {


    private static final long serialVersionUID = 1L;

    public GetOrderProEvaluationReq(String productId, int page) {
        super();
        add("productId",productId);
        add("page",String.valueOf(page));

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ORDER_PRO_EVALUATION;
    }
}
