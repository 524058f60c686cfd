/*
 * HTTP handler for country and region data: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns CountryRegionResp.class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CountryRegionHandler extends BaseHttpHandler {

	public CountryRegionHandler(HttpResponseListener listener, Object userData) {  
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return CountryRegionResp.class;
	}  
}
