/*
 * Handles replies to the total-fee check: getResponseClazz names CheckTotalFeeResp as the reply
 * type, and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CheckTotalFeeHandler extends BaseHttpHandler
{

	@Override
	public Class<?> getResponseClazz()
	{
		return CheckTotalFeeResp.class;
	}
	public CheckTotalFeeHandler(HttpResponseListener httpListener,
			Object userData) {
		super(httpListener, userData);
	}
}
