/*
 * Handler that forwards the listener and caller data to BaseHttpHandler and reports
 * ModifyCannotButResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ModifyCannotHandler extends BaseHttpHandler{

	public ModifyCannotHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ModifyCannotButResp.class;
	}
	

}
