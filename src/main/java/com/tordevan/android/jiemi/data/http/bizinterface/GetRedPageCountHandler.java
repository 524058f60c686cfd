/*
 * Handler for the red page count request: it passes the listener and user data to BaseHttpHandler
 * and names GetRedPageCountResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetRedPageCountHandler extends BaseHttpHandler {

	public GetRedPageCountHandler(HttpResponseListener l, Object userData) {
		super(l, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetRedPageCountResp.class;
	}

}
