/*
 * Handler for the express order-message call. It passes the listener and userData to
 * BaseHttpHandler and reports SendLogisticsMsgResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 快递订单消息
 */
public class SendLogisticsMsgHandler  extends BaseHttpHandler {
	
	public SendLogisticsMsgHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SendLogisticsMsgResp.class;
	}

}
