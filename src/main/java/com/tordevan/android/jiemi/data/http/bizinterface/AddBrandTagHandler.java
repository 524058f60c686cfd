/*
 * Makes BaseHttpHandler parse add-brand-tag replies as AddBrandTagResp before they reach the
 * listener.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class AddBrandTagHandler extends BaseHttpHandler {

	public AddBrandTagHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return AddBrandTagResp.class;
	}
	
}
