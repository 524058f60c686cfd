/*
 * Handler that forwards its listener and user data to BaseHttpHandler and returns
 * GetSortResp.class from the getResponseClazz override.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetSortHandler extends BaseHttpHandler{
	public GetSortHandler(HttpResponseListener httpRsp, Object userData) {
		super(httpRsp,userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetSortResp.class;
	}

}
