/*
 * Handler that forwards its listener and user data unchanged to BaseHttpHandler and returns
 * GetSortProResp.class from the getResponseClazz override.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetSortProHandler extends BaseHttpHandler{

	public GetSortProHandler(HttpResponseListener httpRsp, Object userData) {
		super(httpRsp, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetSortProResp.class;
	}

}
