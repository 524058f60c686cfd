/*
 * Handles replies to the SMS-code check: getResponseClazz names CheckSmsCodeResp as the reply
 * type, and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CheckSmsCodeHandler extends BaseHttpHandler
{
	@Override
	public Class<?> getResponseClazz()
	{
		return CheckSmsCodeResp.class;
	}
	public CheckSmsCodeHandler(HttpResponseListener httpListener,
			Object userData)
	{
		super(httpListener, userData);
	}

}
