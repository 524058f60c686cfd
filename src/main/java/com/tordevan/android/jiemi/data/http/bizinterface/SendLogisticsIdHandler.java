/*
 * Handler for the express value-added-service call. It forwards the listener and userData to
 * BaseHttpHandler and reports SendLogisticsIdResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 快递发起VAS接口
 */
public class SendLogisticsIdHandler  extends BaseHttpHandler {
	
	public SendLogisticsIdHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SendLogisticsIdResp.class;
	}

}
