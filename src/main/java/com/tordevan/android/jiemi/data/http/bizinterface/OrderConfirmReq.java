/*
 * Request that confirms an order; it sends the order id under the key id to ORDER_CONFIRM.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderConfirmReq extends BaseRequest {
    
	private static final long serialVersionUID = 1L;

	private String orderId;
	
	/**
	 * This form adds no id until setOrderId is called. setOrderId updates the field and the id
	 * parameter together, so the two stay in step.
	 */
	public OrderConfirmReq(){}
	
	public OrderConfirmReq(String orderId){
		this.orderId = orderId;
		add("id", orderId);
	}
	
	/**
	 * @return the orderId
	 */
	public String getOrderId() {
		return orderId;
	}

	/**
	 * @param orderId the orderId to set
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
		add("id", orderId);
	}


	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_CONFIRM;
	}

}
