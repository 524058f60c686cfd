/*
 * Builds a paged request for the user's own product reviews. It sends the page number as a string,
 * for example 2 becomes "2".
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述: 获取品评论列表
 */

public class GetMyOrderProEvaluationReq extends BaseRequest {


    private static final long serialVersionUID = 1L;

    public GetMyOrderProEvaluationReq(int page) {
        super();
        add("page", String.valueOf(page));

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_MY_ORDER_PRO_EVALUATION;
    }
}
