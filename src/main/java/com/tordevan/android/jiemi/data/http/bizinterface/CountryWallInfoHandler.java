/*
 * HTTP handler for country wall data: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns CountryWallInfoResp, a list of CountryWallInfoVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CountryWallInfoHandler extends BaseHttpHandler {

	public CountryWallInfoHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return CountryWallInfoResp.class;
	}

}
