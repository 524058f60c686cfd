/*
 * Handles replies to the phone-code check: getResponseClazz names CheckPhoneCodeResp as the reply
 * type, and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CheckPhoneCodeHandler extends BaseHttpHandler {

	@Override
	public Class<?> getResponseClazz() {
		return CheckPhoneCodeResp.class;
	}
	
	public CheckPhoneCodeHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}

}
