/*
 * Request whose URL is the LODIDTICS_ORDER_COUNTS API; the constructor adds no parameters, and
 * SELLER and BUYER give role codes 1 and 2.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderLoigisticsCountReq extends BaseRequest {
	public OrderLoigisticsCountReq() {
	}

	/** 1为卖家 */
	public final static int SELLER = 1;
	/** 2为买家 */
	public final static int BUYER = 2; 
	
	private int type;
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LODIDTICS_ORDER_COUNTS;
	}

}
