/*
 * Handler that forwards its listener and user data unchanged to BaseHttpHandler and returns
 * GetStarSellerResp.class from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetStarSellerHandler extends BaseHttpHandler{
	public GetStarSellerHandler(HttpResponseListener httpRsp, Object userData) {
		super(httpRsp,userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetStarSellerResp.class;
	}

}
