/*
 * Handles replies to the category call: getResponseClazz names CatcuementResp as the reply type,
 * and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CatcuementHandler extends BaseHttpHandler {
	@Override
	public Class<?> getResponseClazz() {
		return CatcuementResp.class;
	}
	
	public CatcuementHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}
}
