/*
 * Handler that passes the listener and caller data to BaseHttpHandler unchanged and names
 * UseRedPackageResp as the response class it works with.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UseRedPackageHandler extends BaseHttpHandler{

	public UseRedPackageHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return UseRedPackageResp.class;
	}

}
