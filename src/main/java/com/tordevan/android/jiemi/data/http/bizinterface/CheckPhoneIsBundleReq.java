/*
 * Builds the request asking whether a phone number is already bound. The constructor adds the
 * phone parameter, and getUrl gives the endpoint from JMiCst.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 检查手机号是否已绑定
 */
public class CheckPhoneIsBundleReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public CheckPhoneIsBundleReq(String phone) {
		// The phone is added exactly as given, with no format check here.
		add("phone", phone);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CHECK_PHONE_IS_BUNDLE;
	}
}
