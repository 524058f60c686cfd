/*
 * Builds the price-change request for CHANGE_PRICE, sending the order id, the item id and the new
 * item fee.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 修改货款
 *
 */
public class ChangePriceReq extends BaseRequest {
	
	public ChangePriceReq(String id,String itemId,double price) {
		add("orderId", id);
		add("itemId", itemId);
		// String.valueOf on a double keeps a decimal part, so 12.5 is sent as "12.5" and 10 as
		// "10.0".
		add("itemFee",String.valueOf(price));
	}
	
	private static final long serialVersionUID = 1L;

	/* 
	 *修改货款
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CHANGE_PRICE;
	}

}
