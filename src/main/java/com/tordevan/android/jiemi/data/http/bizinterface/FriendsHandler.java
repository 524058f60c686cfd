/*
 * Passes the listener and post entity through to BaseHttpHandler and reports FriendsResp as the
 * response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class FriendsHandler extends BaseHttpHandler {

	public FriendsHandler(HttpResponseListener responseListener, Object postEntity) {
		super(responseListener,  postEntity);
	}

	@Override
	public Class<?> getResponseClazz() {
		return FriendsResp.class;
	}

}
