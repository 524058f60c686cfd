/*
 * HTTP handler for deleting logistics orders: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns DeleteLogisticsOrderResp with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DeleteLogisticsOrderHandler extends BaseHttpHandler {

	public DeleteLogisticsOrderHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DeleteLogisticsOrderResp.class;
	}

}
