/*
 * Handler for user registration: it passes the listener and userData to BaseHttpHandler and
 * declares RegisterResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 用户注册
 * 
 */
public class RegisterHandler extends BaseHttpHandler {
	
	public RegisterHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}
	
	@Override
	public Class<?> getResponseClazz() {
		return RegisterResp.class;
	}
	
}
