/*
 * Passes the listener and post entity to BaseHttpHandler and reports GetAddFriendsResp, which
 * carries an AddFriendsVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAddFriendsHandler extends BaseHttpHandler {

	public GetAddFriendsHandler(HttpResponseListener responseListener, Object postEntity) {
		super(responseListener,  postEntity);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetAddFriendsResp.class;
	}

}
