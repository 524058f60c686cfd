/*
 * Handler for the OrderRefundAgreeOrUn call: it passes the listener and user data to
 * BaseHttpHandler and reports OrderRefundAgreeOrUnResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class OrderRefundAgreeOrUnHandler extends BaseHttpHandler {

	public OrderRefundAgreeOrUnHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderRefundAgreeOrUnResp.class;
	}
}
