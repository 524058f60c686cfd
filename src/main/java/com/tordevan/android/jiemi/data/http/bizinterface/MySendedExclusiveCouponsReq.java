/*
 * Builds the paged query for sent exclusive coupons. The type argument goes out under the key
 * state, and getUrl returns the fixed endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class MySendedExclusiveCouponsReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	public MySendedExclusiveCouponsReq(int page,int type){
		add("state", String.valueOf(type));
		add("page", String.valueOf(page));
	}
	
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.GET_MY_SENDED_EXCLUSIVE_COUPONS;
	}

}
