/*
 * Request for one page of the store's coupons. The constructor turns page and type into string
 * parameters, sending type under the key state.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class MyStoreCouponsReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public MyStoreCouponsReq(int page,int type){
		add("state", String.valueOf(type));
		add("page", String.valueOf(page));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_MY_STORE_COUPONS;
	}
	
}
