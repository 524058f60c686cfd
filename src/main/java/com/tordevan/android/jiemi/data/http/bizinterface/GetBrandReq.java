/*
 * Request for the brand list; it adds no parameters, so getUrl's endpoint constant is all it
 * supplies.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取品牌列表
 */
public class GetBrandReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public GetBrandReq() {
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_BRAND;
	}
}
