/*
 * Request that submits an orderId together with its solDetailId to the LOGISTICS_ID endpoint,
 * answered with a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LogisticsIdReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String orderId;

    public LogisticsIdReq(String orderId, String solDetailId) {
        this.orderId = orderId;
        add("orderId", orderId);
        add("solDetailId", solDetailId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.LOGISTICS_ID;
    }

}
