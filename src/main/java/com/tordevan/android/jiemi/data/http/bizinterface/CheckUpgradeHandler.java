/*
 * Handles replies to the upgrade check: getResponseClazz names CheckUpgradeResp as the reply type,
 * and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CheckUpgradeHandler extends BaseHttpHandler{

	@Override
	public Class<?> getResponseClazz() {
		return CheckUpgradeResp.class;
	}
	public CheckUpgradeHandler(HttpResponseListener httpListener,
			Object userData) {
		super(httpListener, userData);
	}

}
