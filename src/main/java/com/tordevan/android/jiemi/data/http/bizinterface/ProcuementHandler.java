/*
 * Handler for procurement goods and times: it passes the listener and userData to BaseHttpHandler
 * and declares ProcuementResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 采购商品和时间
 */
public class ProcuementHandler extends BaseHttpHandler {
	
	public ProcuementHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}
	
	@Override
	public Class<?> getResponseClazz() {
		return ProcuementResp.class;
	}
	
}
