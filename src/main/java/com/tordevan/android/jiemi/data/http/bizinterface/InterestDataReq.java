/*
 * Request for the INTEREST_TAG endpoint built from a type and a userId.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class InterestDataReq extends BaseRequest {


	private static final long serialVersionUID = -201773080678698826L;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.INTEREST_TAG;
	}

	/**
	 * type+"" turns 2 into "2" and a null Integer into "null"; userId is added unchanged.
	 */
	public InterestDataReq( Integer type,String userId) {
		add("type",type+"");
		add("userId",userId);
	}
	
	
}
