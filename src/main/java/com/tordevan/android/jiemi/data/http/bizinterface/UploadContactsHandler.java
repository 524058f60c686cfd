/*
 * Handler that passes the listener and caller data to BaseHttpHandler unchanged and names
 * UploadContactsResp as the response class it works with.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UploadContactsHandler extends BaseHttpHandler {

	public UploadContactsHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return UploadContactsResp.class;
	}
}
