/*
 * Sends country, phone, code and userId unchanged, under parameters of the same names, to the
 * BUNDLE_USER endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 绑定用户的参数请求类
 *
 */
public class BundleUserReq extends BaseRequest {

	public BundleUserReq(String country, String phone, String code, String userId) {
		add("country", country);
		add("phone", phone);
		add("code", code);
		add("userId", userId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.BUNDLE_USER;
	}
}
