/*
 * HTTP handler for deleting logistics products: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns DeleteLogisticsProductResp.class as the response
 * type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DeleteLogisticsProductHandler extends BaseHttpHandler {

	public DeleteLogisticsProductHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DeleteLogisticsProductResp.class;
	}

}
