/*
 * Request for the pin-dan tab list with no parameters, sent to the GET_PINDAN_SESSION endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 请求拼单标签页列表
 */
public class GetPinDanTabReq extends BaseRequest{
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_PINDAN_SESSION;
	}

}
