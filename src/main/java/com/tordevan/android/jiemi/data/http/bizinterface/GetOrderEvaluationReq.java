/*
 * Builds the review-target request for one order. It sends the id as orderId and always targets
 * GET_ORDER_EVALUATION_PRO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述:获取评论对象
 */

public class GetOrderEvaluationReq extends BaseRequest {


    private static final long serialVersionUID = 1L;

    public GetOrderEvaluationReq(String id) {
        super();
        add("orderId",id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ORDER_EVALUATION_PRO;
    }
}
