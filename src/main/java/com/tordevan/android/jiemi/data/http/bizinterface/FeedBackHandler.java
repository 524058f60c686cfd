/*
 * Passes the listener and post entity straight to BaseHttpHandler and reports FeedBackResp as the
 * response class, adding no other behaviour.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class FeedBackHandler extends BaseHttpHandler {

	public FeedBackHandler(HttpResponseListener responseListener, Object postEntity) {
		super(responseListener,  postEntity);
	}

	@Override
	public Class<?> getResponseClazz() {
		return FeedBackResp.class;
	}

}
