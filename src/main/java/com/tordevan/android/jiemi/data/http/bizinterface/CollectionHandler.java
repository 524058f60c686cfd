/*
 * Handles replies to the collection call: getResponseClazz names CollectionResp as the reply type,
 * and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CollectionHandler extends BaseHttpHandler {
	@Override
	public Class<?> getResponseClazz() {
		return CollectionResp.class;
	}
	public CollectionHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}
}
