/*
 * Handler for withdrawal submission; it passes the listener and user data up and names
 * DrwaMoneyResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DrawMoneyHandler extends BaseHttpHandler {

	public DrawMoneyHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DrwaMoneyResp.class;
	}

}
