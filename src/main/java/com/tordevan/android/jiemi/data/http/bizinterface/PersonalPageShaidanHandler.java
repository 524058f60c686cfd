/*
 * Handler for the personal-page Shaidan call: it passes the listener and userData to
 * BaseHttpHandler and declares PersonalPageShaidanResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 个人主页-晒单数据
 *
 */
public class PersonalPageShaidanHandler extends BaseHttpHandler {

	public PersonalPageShaidanHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PersonalPageShaidanResp.class;
	}

}
