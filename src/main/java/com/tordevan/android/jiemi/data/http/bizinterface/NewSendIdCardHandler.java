/*
 * Handler for submitting ID-card details: it forwards the listener and userData to BaseHttpHandler
 * and names NewSendIdCardResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class NewSendIdCardHandler extends BaseHttpHandler{

	public NewSendIdCardHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return NewSendIdCardResp.class;
	}

}
