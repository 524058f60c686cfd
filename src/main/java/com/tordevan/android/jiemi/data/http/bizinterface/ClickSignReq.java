/*
 * Request with no parameters, sent to the GET_CLICK_SIGN address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ClickSignReq  extends BaseRequest
{
	private static final long serialVersionUID = 1L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getUrl()
	{
		return JMiCst.REQUEST_API.GET_CLICK_SIGN;
	}

}
