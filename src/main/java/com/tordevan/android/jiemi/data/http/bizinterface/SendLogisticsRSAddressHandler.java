/*
 * Handler for the express send-out and return-address call. It passes the listener and userData to
 * BaseHttpHandler and reports SendLogisticsRSAddressResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 快递发出、退回接口
 */
public class SendLogisticsRSAddressHandler  extends BaseHttpHandler {
	
	public SendLogisticsRSAddressHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SendLogisticsRSAddressResp.class;
	}

}
