/*
 * Request to the ORDER_FERUND_AGREE API that carries an order id and an integer flag, both set in
 * the constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderRefundAgreeOrUnReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public OrderRefundAgreeOrUnReq(String id, int token) {
		add("orderId", id);
		// The int token goes out as decimal text under isRefund, so 1 becomes "1".
		add("isRefund", String.valueOf(token));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_FERUND_AGREE;
	}

}
