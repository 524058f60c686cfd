/*
 * Handler for the PinDan dynamic detail call: it passes the listener and userData to
 * BaseHttpHandler and declares PinDanDynamicDetailResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 拼单动态详情
 *
 */
public class PinDanDynamicDetailHandler extends BaseHttpHandler {

	public PinDanDynamicDetailHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PinDanDynamicDetailResp.class;
	}

}
