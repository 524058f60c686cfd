/*
 * Handler for the personal page info call: it passes the listener and user data to BaseHttpHandler
 * and names PersonalPageInfoResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class PersonalPageInfoHandler extends BaseHttpHandler {

	public PersonalPageInfoHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PersonalPageInfoResp.class;
	}

}
