/*
 * Builds the shared-order detail request. It sends the given id as shareOrderId and always targets
 * GET_ORDER_EVALUATION_PRO_DETAIL.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述: 获取晒单详情
 */

public class GetOrderEvaluationDetailReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetOrderEvaluationDetailReq(String id) {
        super();
        add("shareOrderId",id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ORDER_EVALUATION_PRO_DETAIL;
    }
}
