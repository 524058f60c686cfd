/*
 * Handler for creating a free-shipping rule: it forwards the listener and userData to
 * BaseHttpHandler and names NewFreeMailResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class NewFreeMailHandler extends BaseHttpHandler{

	public NewFreeMailHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return NewFreeMailResp.class;
	}

}
