/*
 * Handles replies to the phone-registration check: getResponseClazz names CheckPhoneRegResp as the
 * reply type, and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CheckPhoneRegHandler extends BaseHttpHandler {

	@Override
	public Class<?> getResponseClazz() {
		return CheckPhoneRegResp.class;
	}
	
	public CheckPhoneRegHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}

}
