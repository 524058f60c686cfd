/*
 * Request that verifies a code for a phone; it adds country, phone, code and userId as given and
 * targets NEW_USER_CHECK_CODE.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class NewUserCheckCodeReq extends BaseRequest {

	public NewUserCheckCodeReq(String country,String phone,String code,String userId){
		add("country", country);
		add("phone", phone);
		add("code", code);
		add("userId", userId);
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.NEW_USER_CHECK_CODE;
	}

}
