/*
 * Handler for the friends-circle post call: it forwards the listener and userData to
 * BaseHttpHandler and reports NewFriendsCricleResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class NewFriendsCricleHandler extends BaseHttpHandler{

	public NewFriendsCricleHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return NewFriendsCricleResp.class;
	}

}
