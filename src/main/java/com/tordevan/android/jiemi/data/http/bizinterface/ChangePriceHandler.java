/*
 * Handles replies to the price change: getResponseClazz names ChangePriceResp as the reply type,
 * and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ChangePriceHandler extends BaseHttpHandler {

	@Override
	public Class<?> getResponseClazz() {
		return ChangePriceResp.class;
	}
	
	public ChangePriceHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}

}
