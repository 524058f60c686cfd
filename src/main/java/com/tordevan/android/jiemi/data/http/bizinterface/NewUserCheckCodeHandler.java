/*
 * Handler for the new-user code check: it forwards the listener and userData to BaseHttpHandler
 * and reports NewUserCheckCodeResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class NewUserCheckCodeHandler extends BaseHttpHandler {

	public NewUserCheckCodeHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return NewUserCheckCodeResp.class;
	}

}
