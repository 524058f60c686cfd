/*
 * Handler for the personal page follow call: it passes the listener and user data to
 * BaseHttpHandler and names PersonalPageFollowResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class PersonalPageFollowHandler extends BaseHttpHandler {

	public PersonalPageFollowHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PersonalPageFollowResp.class;
	}

}
