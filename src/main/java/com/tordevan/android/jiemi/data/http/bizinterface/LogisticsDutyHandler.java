/*
 * HTTP handler for the duty payment call; it forwards listener and user data to BaseHttpHandler
 * and names LogisticsDutyResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsDutyHandler extends BaseHttpHandler {

	public LogisticsDutyHandler(HttpResponseListener httpResponseListener, Object userData) {
		super(httpResponseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return LogisticsDutyResp.class;
	}

}
