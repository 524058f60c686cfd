/*
 * Request that rates an order. The id goes under orderId, and the int score is sent as decimal
 * text, so 5 is sent as "5".
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SendOrderEvaluationReq extends BaseRequest {

    public SendOrderEvaluationReq(String id, int score) {
        add("orderId",id);
        add("score", String.valueOf(score));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEND_ORDER_EVALUATION_PRO;
    }
    private static final long serialVersionUID = 1L;
}
