/*
 * Request that puts the order id in the URL instead of the parameters: getUrl appends orderId to
 * DELAY_REC, so "123" gives DELAY_REC followed by 123, and null appends "null".
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DelayRecReq extends BaseRequest{  

	private String orderId;
	
	
	/**
	 * 构造方法
	 * @param orderId 订单id
	 */
	public DelayRecReq(String orderId) {
		super();  
		
		this.orderId = orderId;
	}

	
	@Override
    public String getUrl() {
		
		return JMiCst.REQUEST_API.DELAY_REC+orderId;
    } 
	
	
}
