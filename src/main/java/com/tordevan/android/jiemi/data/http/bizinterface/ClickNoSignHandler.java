/*
 * Handles replies to the no-sign click: getResponseClazz names ClickNoSignResp as the reply type,
 * and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ClickNoSignHandler extends BaseHttpHandler
{

	@Override
	public Class<?> getResponseClazz()
	{
		return ClickNoSignResp.class;
	}
	public ClickNoSignHandler(HttpResponseListener httpListener,
			Object userData)
	{
		super(httpListener, userData);
	}
}
