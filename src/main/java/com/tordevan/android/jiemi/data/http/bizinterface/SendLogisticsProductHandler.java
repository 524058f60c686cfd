/*
 * Handler for submitting an express order's products. It forwards the listener and userData to
 * BaseHttpHandler and reports SendLogisticsProductResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 快递添加产品接口
 */
public class SendLogisticsProductHandler  extends BaseHttpHandler {
	
	public SendLogisticsProductHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SendLogisticsProductResp.class;
	}

}
