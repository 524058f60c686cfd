/*
 * Handles replies to the sign click: getResponseClazz names ClickSignResp as the reply type, and
 * the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ClickSignHandler extends BaseHttpHandler
{

	@Override
	public Class<?> getResponseClazz()
	{
		return ClickSignResp.class;
	}
	public ClickSignHandler(HttpResponseListener httpListener,
			Object userData)
	{
		super(httpListener, userData);
	}
}
