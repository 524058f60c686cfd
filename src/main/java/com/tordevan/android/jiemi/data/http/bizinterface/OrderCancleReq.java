/*
 * Request that cancels an order. The constructor stores the id and sends it as orderId, together
 * with the reason under cancelWhy, to ORDER_CANCEL.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderCancleReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	private String orderId;

	public OrderCancleReq(String id,String reson){
		this.orderId = id;
		add("orderId", orderId);
		add("cancelWhy", reson);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_CANCEL;
	}

}
