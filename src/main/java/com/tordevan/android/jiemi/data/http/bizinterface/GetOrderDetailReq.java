/*
 * Builds the order-detail request. It sends the caller's id under the batchPayNo key and always
 * targets GET_ORDERDETAIL.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 封装获取订单详情请求数据类
 */

public class GetOrderDetailReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public GetOrderDetailReq(String id) {
        super();
        add("batchPayNo", id);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ORDERDETAIL;
    }
}
