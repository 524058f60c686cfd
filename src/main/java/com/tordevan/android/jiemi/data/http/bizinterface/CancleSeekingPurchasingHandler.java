/*
 * Handler that forwards listener and userData to BaseHttpHandler and names
 * CancleSeekingPurchasingResp as the class for the response.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 取消求购
 *
 */
public class CancleSeekingPurchasingHandler extends BaseHttpHandler {

	public CancleSeekingPurchasingHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return CancleSeekingPurchasingResp.class;
	}
}
