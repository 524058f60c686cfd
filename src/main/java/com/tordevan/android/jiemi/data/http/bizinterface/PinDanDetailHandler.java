/*
 * Handler for the PinDan detail call: it passes the listener and userData to BaseHttpHandler and
 * declares PinDanDetailResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 拼单详情
 *
 */
public class PinDanDetailHandler extends BaseHttpHandler {

	public PinDanDetailHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PinDanDetailResp.class;
	}

}
