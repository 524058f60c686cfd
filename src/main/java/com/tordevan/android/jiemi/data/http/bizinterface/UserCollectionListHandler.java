/*
 * Handler that passes the listener and caller data to BaseHttpHandler unchanged and names
 * UserCollectionListResp as the response class it works with.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UserCollectionListHandler extends BaseHttpHandler {

	public UserCollectionListHandler(HttpResponseListener listener,
			Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		
		return UserCollectionListResp.class;
	}

}
