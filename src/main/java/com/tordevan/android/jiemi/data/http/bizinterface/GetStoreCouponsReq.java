/*
 * Request that passes the caller's id unchanged under the shopUserId key, aimed at the fixed
 * GET_STORE_COUPONS endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetStoreCouponsReq extends BaseRequest{
	
	private static final long serialVersionUID = 1L;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_STORE_COUPONS;
	}
	
	public GetStoreCouponsReq(String id){
		add("shopUserId", id);
	}

}
