/*
 * Same pass-through as FriendsHandler, but reports FriendsRespN, whose payload is an Integer
 * rather than a Boolean, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class FriendsHandlerN extends BaseHttpHandler {

	public FriendsHandlerN(HttpResponseListener responseListener, Object postEntity) {
		super(responseListener,  postEntity);
	}

	@Override
	public Class<?> getResponseClazz() {
		return FriendsRespN.class;
	}

}
