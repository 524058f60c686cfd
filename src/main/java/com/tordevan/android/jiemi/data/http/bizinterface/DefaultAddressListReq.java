/*
 * Builds the request for a user's receive-address list. The constructor adds userId, and getUrl
 * gives the endpoint from JMiCst.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取收货地址列表
 */
public class DefaultAddressListReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public DefaultAddressListReq(String uid) {
		add("userId", uid);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.RECEIVE_ADDRESS_LIST;
	}
}
