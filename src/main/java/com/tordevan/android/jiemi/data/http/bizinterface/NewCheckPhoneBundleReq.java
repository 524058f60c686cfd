/*
 * Request that checks whether a phone is bound; it sends phone and userId as given to the
 * CHECK_PHONE_IS_BUNDLE_NEW endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class NewCheckPhoneBundleReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	public NewCheckPhoneBundleReq(String phone,String userId) {
		add("phone", phone);
		add("userId", userId);
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CHECK_PHONE_IS_BUNDLE_NEW;
	}

}
