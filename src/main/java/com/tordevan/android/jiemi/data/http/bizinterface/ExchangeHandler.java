/*
 * Handler for the exchange query; it passes the listener and user data up and names ExchangeResp
 * as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ExchangeHandler extends BaseHttpHandler {

	public ExchangeHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ExchangeResp.class;
	}

}
