/*
 * Handler for the device-token upload. It forwards the listener and userData to BaseHttpHandler
 * and returns SetMessageReadedResp from getResponseClazz as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 发送设备Token接口
 */
public class SendDeviceTokenHandler extends BaseHttpHandler{
	
	public SendDeviceTokenHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return SetMessageReadedResp.class;
	}
	
}
