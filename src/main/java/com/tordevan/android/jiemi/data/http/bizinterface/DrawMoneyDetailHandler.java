/*
 * Handler for withdrawal detail queries; it passes the listener and user data up and names
 * DrawMoneyDetailResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DrawMoneyDetailHandler extends BaseHttpHandler {

	public DrawMoneyDetailHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DrawMoneyDetailResp.class;
	}

}
