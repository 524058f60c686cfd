/*
 * Handler for the seek purchase report call: it forwards the listener and user data to
 * BaseHttpHandler and reports GetSeekPurchaseReprotResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetSeekPurchaseReprotHandler extends BaseHttpHandler {

	public GetSeekPurchaseReprotHandler(HttpResponseListener l, Object userData) {
		super(l, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetSeekPurchaseReprotResp.class;
	}

}
