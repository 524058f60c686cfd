/*
 * Handler for the express ID-card submission. It hands the listener and userData to
 * BaseHttpHandler and reports SendIdCardResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 快递填写身份证接口
 */
public class SendIdCardHandler extends BaseHttpHandler{
	
	public SendIdCardHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SendIdCardResp.class;
	}
}
