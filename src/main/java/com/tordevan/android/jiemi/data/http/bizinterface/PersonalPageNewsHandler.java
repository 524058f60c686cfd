/*
 * Handler for the personal page news call: it passes the listener and user data to BaseHttpHandler
 * and names PersonalPageNewsResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class PersonalPageNewsHandler extends BaseHttpHandler {

	public PersonalPageNewsHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PersonalPageNewsResp.class;
	}

}
