/*
 * Handler that forwards its listener and user data unchanged to BaseHttpHandler and returns
 * GetUnReadMsgCountResp.class from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetUnReadMsgCountHandler extends BaseHttpHandler{
	
	public GetUnReadMsgCountHandler(HttpResponseListener httpRsp, Object userData) {
		super(httpRsp, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetUnReadMsgCountResp.class;
	}

}
