/*
 * Handler for the ship-order call: it passes the listener and user data to BaseHttpHandler and
 * names OrderShipResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderShipHandler extends BaseHttpHandler {

	public OrderShipHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderShipResp.class;
	}

}
