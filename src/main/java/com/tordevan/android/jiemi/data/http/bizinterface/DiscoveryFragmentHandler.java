/*
 * Handler for the discovery screen request; it passes the listener and user data up and names
 * DiscoveryFragmentResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DiscoveryFragmentHandler extends BaseHttpHandler {

	public DiscoveryFragmentHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DiscoveryFragmentResp.class;
	}

}
