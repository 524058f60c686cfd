/*
 * Handler for the PinDan result call: it passes the listener and userData to BaseHttpHandler and
 * declares PinDanSuccessResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 拼单结果
 *
 */
public class PinDanSuccessHandler extends BaseHttpHandler {

	public PinDanSuccessHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PinDanSuccessResp.class;
	}

}
