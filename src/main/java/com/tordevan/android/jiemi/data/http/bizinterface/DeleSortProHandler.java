/*
 * HTTP handler for removing products from a category: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns DeleSortProResp.class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DeleSortProHandler extends BaseHttpHandler {

	public DeleSortProHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DeleSortProResp.class;
	}

}
