/*
 * Request that adds the caller's userId unchanged as its only parameter and targets the fixed
 * INTEREST_LIST endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class InterestListReq extends BaseRequest {
	

	private static final long serialVersionUID = -2033701993997891680L;
	
	public InterestListReq(String userId) {
		add("userId", userId);
	}
	@Override
	public String getUrl() {
		
		return JMiCst.REQUEST_API.INTEREST_LIST;
	}

}
