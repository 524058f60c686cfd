/*
 * Handler for the order-detail call: it forwards the listener and userData to BaseHttpHandler and
 * names OrderDetailResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderDetailHandler extends BaseHttpHandler {

	public OrderDetailHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderDetailResp.class;
	}

}
