/*
 * Request to the STICKUP API whose only parameter, orderId, comes from the constructor argument.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderStickupReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public OrderStickupReq(String id) {
		add("orderId", id);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.STICKUP;
	}

}
