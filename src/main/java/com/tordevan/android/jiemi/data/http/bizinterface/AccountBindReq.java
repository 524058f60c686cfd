/*
 * Builds the account-bind request: the user id, access token and third-party account type go in as
 * parameters, and the URL is the bind endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class AccountBindReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	
	public AccountBindReq(String id,String token,int thirdAccount) {
		add("uid", id);
		add("accessToken", token);
		add("thirdAccountType", String.valueOf(thirdAccount));
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ACCOUNT_BIND;
	}

}
