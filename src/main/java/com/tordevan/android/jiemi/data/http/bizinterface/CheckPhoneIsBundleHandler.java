/*
 * Handles replies to the phone-bundle check: getResponseClazz names CheckPhoneIsBundleResp as the
 * reply type, and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CheckPhoneIsBundleHandler extends BaseHttpHandler {

	@Override
	public Class<?> getResponseClazz() {
		return CheckPhoneIsBundleResp.class;
	}
	
	public CheckPhoneIsBundleHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}

}
