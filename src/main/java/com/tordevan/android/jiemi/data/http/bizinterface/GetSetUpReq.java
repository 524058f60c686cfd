/*
 * Request with no parameters, sent to the SET_UP endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetSetUpReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SET_UP;
	}
}
