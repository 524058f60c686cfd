/*
 * Makes BaseHttpHandler parse add-category replies as AddCategoryResp before they reach the
 * listener.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class AddCategoryHandler extends BaseHttpHandler {

	public AddCategoryHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return AddCategoryResp.class;
	}
	
}
