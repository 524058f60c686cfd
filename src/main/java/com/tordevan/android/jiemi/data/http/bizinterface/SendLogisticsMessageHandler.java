/*
 * Handler for viewing an express order's messages. It forwards the listener and userData to
 * BaseHttpHandler and reports SendLogisticsMessageResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 快递查看订单消息接口
 */
public class SendLogisticsMessageHandler  extends BaseHttpHandler {
	
	public SendLogisticsMessageHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SendLogisticsMessageResp.class;
	}

}
