/*
 * Handler for the order logistics count call: it hands the listener and user data to
 * BaseHttpHandler and names OrderLoigisticsCountResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderLoigisticsCountHandler extends BaseHttpHandler {

	public OrderLoigisticsCountHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderLoigisticsCountResp.class;
	}

}
