/*
 * Handler for an order call: it forwards the listener and userData to BaseHttpHandler and names
 * OrderResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderHandler extends BaseHttpHandler{

	public OrderHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderResp.class;
	}

}
