/*
 * Handler for the order-confirm call: it forwards the listener and userData to BaseHttpHandler and
 * names OrderConfirmResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderConfirmHandler extends BaseHttpHandler{

	public OrderConfirmHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderConfirmResp.class;
	}

}
