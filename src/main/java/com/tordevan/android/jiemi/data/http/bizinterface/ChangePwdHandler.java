/*
 * Handles replies to the password change: getResponseClazz names ChangePwdResp as the reply type,
 * and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ChangePwdHandler extends BaseHttpHandler {

	@Override
	public Class<?> getResponseClazz() {
		return ChangePwdResp.class;
	}
	
	public ChangePwdHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}

}
