/*
 * Request with no parameters of its own that only names the GET_LOGISTICS_EXCEPTION endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LogisticsExceptionReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_LOGISTICS_EXCEPTION;
	}

}
