/*
 * Handler for creating a full-cut promotion: it forwards the listener and userData to
 * BaseHttpHandler and names NewFullCutResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class NewFullCutHandler extends BaseHttpHandler{

	public NewFullCutHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return NewFullCutResp.class;
	}

}
