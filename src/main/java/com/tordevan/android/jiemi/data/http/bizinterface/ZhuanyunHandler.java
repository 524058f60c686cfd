/*
 * Handler that passes the listener and caller data to BaseHttpHandler unchanged and names
 * ZhuanyuResp, spelled without the final n, as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ZhuanyunHandler extends BaseHttpHandler {

	public ZhuanyunHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ZhuanyuResp.class;
	}

}
