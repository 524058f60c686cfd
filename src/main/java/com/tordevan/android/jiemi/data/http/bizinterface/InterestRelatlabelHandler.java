/*
 * HTTP handler for the interest label call: it passes the listener and caller data straight to
 * BaseHttpHandler and reports InterestRelatLabelResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class InterestRelatlabelHandler extends BaseHttpHandler {

	public InterestRelatlabelHandler(HttpResponseListener httpResponseListener, Object userData) {
		super(httpResponseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return InterestRelatLabelResp.class;
	}

}
