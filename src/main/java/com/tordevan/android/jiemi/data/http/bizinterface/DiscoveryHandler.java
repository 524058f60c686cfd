/*
 * Handler for seller discovery requests; it passes the listener and user data up and names
 * DiscoveryResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DiscoveryHandler extends BaseHttpHandler {


	public DiscoveryHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DiscoveryResp.class;
	}

}
