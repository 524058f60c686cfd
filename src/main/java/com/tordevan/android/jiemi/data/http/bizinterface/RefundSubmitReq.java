/*
 * Request that applies for a refund: the constructor adds content, orderId and refundAmount as
 * given, the amount already being a string and so not converted.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 申请退款
 */
public class RefundSubmitReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public RefundSubmitReq(String content, String orderId, String refundAmount) {
		add("content", content);
		add("orderId", orderId);
		add("refundAmount", refundAmount);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.REFUND_SUBMIT;
	}
}
