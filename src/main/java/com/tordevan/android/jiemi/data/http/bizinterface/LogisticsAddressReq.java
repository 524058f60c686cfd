/*
 * Request for a logistics address; the constructor adds the given userId as its only parameter,
 * and the URL is LOGISTICS_ADDRESS.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LogisticsAddressReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String userId;

	public LogisticsAddressReq(String userId) {
		add("userId", userId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_ADDRESS;
	}

}
