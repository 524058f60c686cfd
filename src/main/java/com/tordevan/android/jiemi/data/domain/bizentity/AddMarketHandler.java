/*
 * Passes the listener and user data straight to BaseHttpHandler. Its getResponseClazz override
 * names AddMarketResp as the response type for this handler.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.AddMarketResp;

public class AddMarketHandler extends BaseHttpHandler {

	public AddMarketHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return AddMarketResp.class;
	}
}
