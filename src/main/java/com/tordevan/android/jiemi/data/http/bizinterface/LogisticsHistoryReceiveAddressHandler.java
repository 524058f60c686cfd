/*
 * HTTP handler for past receive addresses; it forwards listener and user data to BaseHttpHandler
 * and names LogisticsHistoryReceiveAddressResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsHistoryReceiveAddressHandler extends BaseHttpHandler {
	
	public LogisticsHistoryReceiveAddressHandler(HttpResponseListener httpResponseListener, Object userData) {
		super(httpResponseListener, userData);
	}
	@Override
	public Class<?> getResponseClazz() {
		
		return LogisticsHistoryReceiveAddressResp.class;
	}

}
