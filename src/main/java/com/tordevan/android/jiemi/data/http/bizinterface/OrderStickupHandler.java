/*
 * Handler for the Stickup call: it gives the listener and user data to BaseHttpHandler and names
 * OrderStickupResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderStickupHandler extends BaseHttpHandler {

	public OrderStickupHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderStickupResp.class;
	}
}
