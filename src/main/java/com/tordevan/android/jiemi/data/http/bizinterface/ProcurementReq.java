/*
 * Request that adds no parameters of its own; getUrl alone selects the PROCUREMENT endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 首页-采购好友商品数据
 *
 */
public class ProcurementReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PROCUREMENT;
	}
	
}
