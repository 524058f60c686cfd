/*
 * Request to search the market list; the constructor adds no parameters, so getUrl's endpoint
 * constant is all it supplies.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 搜索市场列表
 */
public class GetMarketSearchReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public GetMarketSearchReq() {
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_MARKET_SEARCH;
	}
}
