/*
 * Handler that passes the listener and caller data to BaseHttpHandler unchanged and names
 * UpdateNoticeResp as the response class it works with.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UpdateNoticeHandler extends BaseHttpHandler {

	public UpdateNoticeHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return UpdateNoticeResp.class;
	}

}
