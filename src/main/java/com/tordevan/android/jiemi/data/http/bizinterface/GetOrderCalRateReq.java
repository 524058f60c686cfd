/*
 * Request for an order's exchange rate and freight; the caller's detail string is sent unchanged
 * as the single "detail" parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取订单汇率及运费
 */
public class GetOrderCalRateReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public GetOrderCalRateReq(String detail) {
		add("detail", detail);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_ORDER_CAL_RATE;
	}
}
