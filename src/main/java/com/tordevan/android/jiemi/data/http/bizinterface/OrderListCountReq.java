/*
 * Request for order counts that adds no parameters. The type, SELLER (1) or BUYER (2), is appended
 * to ORDER_COUNTS, so BUYER gives ORDER_COUNTS followed by "2".
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderListCountReq extends BaseRequest{

	private int type;
	public static final int SELLER = 1;
	public static final int BUYER = 2;
	public OrderListCountReq(int type){
		this.type = type;
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_COUNTS+type;
	}

}
