/*
 * Handler for the store-coupon list call: it passes the listener and userData straight to
 * BaseHttpHandler, and getResponseClazz names MyStoreCouponsResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class MyStoreCouponsHandler extends BaseHttpHandler {

	public MyStoreCouponsHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return MyStoreCouponsResp.class;
	}

}
