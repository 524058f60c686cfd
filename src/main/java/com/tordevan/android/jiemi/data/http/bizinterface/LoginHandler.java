/*
 * HTTP handler for login; it forwards listener and user data to BaseHttpHandler and names
 * LoginResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LoginHandler extends BaseHttpHandler {

	public LoginHandler(HttpResponseListener httpResponseListener, Object userData) {
		super(httpResponseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return LoginResp.class;
	}

}
