/*
 * Handler for the item detail call: it passes the listener and userData to BaseHttpHandler and
 * declares ProDetailResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 物品详情
 */
public class ProDetailHandler extends BaseHttpHandler {

	public ProDetailHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ProDetailResp.class;
	}

}
