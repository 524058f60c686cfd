/*
 * Handler for editing or deleting a product category; it passes the listener and user data up and
 * names EditDeleSortResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class EditDeleSortHandler extends BaseHttpHandler {

	public EditDeleSortHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return EditDeleSortResp.class;
	}

}
