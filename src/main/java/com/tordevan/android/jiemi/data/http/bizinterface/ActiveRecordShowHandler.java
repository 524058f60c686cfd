/*
 * Makes BaseHttpHandler parse activity-record replies as ActiveRecordShowResp before they reach
 * the listener through the shared status codes.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ActiveRecordShowHandler extends BaseHttpHandler {

	public ActiveRecordShowHandler(HttpResponseListener listener,
			Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ActiveRecordShowResp.class;
	}

}
