/*
 * Request that searches brands by keyword; the caller's keyword is added unchanged under
 * "keyword", and getUrl gives the endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 搜索品牌
 */
public class SearchBrandReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public SearchBrandReq(String keyword) {
		add("keyword", keyword);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SEARCH_BRAND;
	}
}
