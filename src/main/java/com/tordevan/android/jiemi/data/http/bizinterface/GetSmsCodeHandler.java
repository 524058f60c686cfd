/*
 * Handler that hands its listener and user data unchanged to BaseHttpHandler and names
 * GetSmsCodeResp as the class returned from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetSmsCodeHandler extends BaseHttpHandler{

	public GetSmsCodeHandler(HttpResponseListener httpRsp, Object userData) {
		super(httpRsp, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetSmsCodeResp.class;
	}

}
