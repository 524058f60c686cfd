/*
 * Makes BaseHttpHandler parse account-bind replies as AccountBindResp, which listeners get with
 * RESPONSE_SUCCESS or RESPONSE_DONE.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class AccountBindHandler extends BaseHttpHandler {

	public AccountBindHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return AccountBindResp.class;
	}
}
