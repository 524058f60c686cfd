/*
 * Request for the market list; it adds no parameters, so it differs from other requests only by
 * getUrl's endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取市场列表
 */
public class GetMarketReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public GetMarketReq() {
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_MARKET;
	}
}
