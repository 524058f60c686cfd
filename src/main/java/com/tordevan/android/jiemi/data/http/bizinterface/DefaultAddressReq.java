/*
 * Request for the user's default receive address: the constructor adds the given user id under
 * "userId", and getUrl names the endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取默认收货地址
 */
public class DefaultAddressReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public DefaultAddressReq(String uid) {
		add("userId", uid);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.DEFAULT_RECEIVE_ADDRESS;
	}
}
