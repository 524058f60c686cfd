/*
 * Handler for the order-list call: it forwards the listener and userData to BaseHttpHandler and
 * names OrderListNewResp, not OrderListResp, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderListHandler extends BaseHttpHandler{

	private int orderType;
	
	public OrderListHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderListNewResp.class;
	}

}
