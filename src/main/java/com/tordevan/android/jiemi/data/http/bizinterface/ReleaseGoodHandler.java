/*
 * Handler for publishing an answer: it passes the listener and userData to BaseHttpHandler and
 * declares ReleaseGoodResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 发布答案
 *
 */
public class ReleaseGoodHandler extends BaseHttpHandler {

	public ReleaseGoodHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ReleaseGoodResp.class;
	}

}
