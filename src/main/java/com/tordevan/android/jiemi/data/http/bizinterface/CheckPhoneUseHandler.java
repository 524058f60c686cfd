/*
 * Handles replies to the phone-use check: getResponseClazz names CheckPhoneUseResp as the reply
 * type, and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CheckPhoneUseHandler extends BaseHttpHandler {

	@Override
	public Class<?> getResponseClazz() {
		return CheckPhoneUseResp.class;
	}
	
	public CheckPhoneUseHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}

}
