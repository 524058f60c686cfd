/*
 * Request for an order's payment signature; it has only the default constructor, so "orderId" is
 * added only when setOrderId is called.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取订单支付签名
 */
public class GetOrderSignReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public void setOrderId(String orderId) {
		add("orderId", orderId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_ORDER_SIGN;
	}
}
