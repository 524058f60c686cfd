/*
 * Handles replies to the sort change: getResponseClazz names ChangePSortResp as the reply type,
 * and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ChangePSortHandler extends BaseHttpHandler {
	@Override
	public Class<?> getResponseClazz() {
		return ChangePSortResp.class;
	}
	public ChangePSortHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}
}
