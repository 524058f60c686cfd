/*
 * Builds the order-id lookup request. It sends batchPayNo and always targets GET_ORDERID, so a
 * single batch payment number can yield several order ids.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 功能描述: 获取订单列表Id
 */

public class GetOrderIdReq extends BaseRequest {


    private static final long serialVersionUID = 1L;

    public GetOrderIdReq(String batchPayNo) {
        super();
        add("batchPayNo",batchPayNo);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ORDERID;
    }
}
