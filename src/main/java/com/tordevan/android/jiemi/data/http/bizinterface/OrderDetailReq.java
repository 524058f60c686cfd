/*
 * Request for one order's detail; nothing is added at construction, and "orderId" is added only
 * when setOrderId is called.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 订单详情
 */
public class OrderDetailReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public void setOrderId(String orderId) {
		add("orderId", orderId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_DETAIL;
	}
}
