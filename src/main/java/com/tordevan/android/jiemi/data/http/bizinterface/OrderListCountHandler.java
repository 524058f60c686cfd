/*
 * Handler for the order-count call: it forwards the listener and userData to BaseHttpHandler and
 * names OrderListCountResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderListCountHandler extends BaseHttpHandler{

	public OrderListCountHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderListCountResp.class;
	}

}
