/*
 * HTTP handler for deleting activity records: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns DeleteActiveRecordResp, whose payload is a
 * Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DeleteActiveRecordHandler extends BaseHttpHandler {

	public DeleteActiveRecordHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DeleteActiveRecordResp.class;
	}

}
