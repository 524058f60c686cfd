/*
 * HTTP handler for the postage change call; it forwards listener and user data to BaseHttpHandler
 * and names LogisticsChangePostageResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsChangePostageHandler extends BaseHttpHandler {

	public LogisticsChangePostageHandler(HttpResponseListener httpResponseListener, Object userData) {
		super(httpResponseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return LogisticsChangePostageResp.class;
	}

}
