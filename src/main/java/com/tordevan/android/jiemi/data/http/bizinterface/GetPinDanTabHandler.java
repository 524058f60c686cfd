/*
 * Handler for the pin-dan tab list call: it forwards the listener and user data to BaseHttpHandler
 * and reports GetPinDanTabResp as the type to expect.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 获取拼单标签页处理handler
 */
public class GetPinDanTabHandler extends BaseHttpHandler {

	public GetPinDanTabHandler(HttpResponseListener l, Object userData) {
		super(l, userData);
	}
	@Override
	public Class<?> getResponseClazz() {
		return GetPinDanTabResp.class;
	}

}
