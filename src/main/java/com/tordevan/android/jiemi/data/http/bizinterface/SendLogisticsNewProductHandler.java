/*
 * Handler for adding a new express product. It forwards the listener and userData to
 * BaseHttpHandler and reports SendLogisticsNewProductResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 快递添加产品接口
 */
public class SendLogisticsNewProductHandler  extends BaseHttpHandler {
	
	public SendLogisticsNewProductHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SendLogisticsNewProductResp.class;
	}

}
