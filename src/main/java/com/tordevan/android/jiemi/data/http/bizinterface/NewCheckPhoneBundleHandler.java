/*
 * Handler for the newer phone-binding check: it only passes the listener and userData to
 * BaseHttpHandler and reports NewCheckPhoneBundleResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class NewCheckPhoneBundleHandler extends BaseHttpHandler{

	public NewCheckPhoneBundleHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return NewCheckPhoneBundleResp.class;
	}

}
