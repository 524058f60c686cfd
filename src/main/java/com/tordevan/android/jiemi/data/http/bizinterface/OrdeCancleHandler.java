/*
 * Handler for the order-cancel call: it forwards the listener and userData to BaseHttpHandler and
 * names OrderCancleResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrdeCancleHandler extends BaseHttpHandler{

	public OrdeCancleHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderCancleResp.class;
	}

}
