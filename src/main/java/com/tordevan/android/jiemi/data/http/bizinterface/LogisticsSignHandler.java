/*
 * Handler for the logistics sign call: it forwards the listener and caller data to BaseHttpHandler
 * and reports LogisticsSignResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsSignHandler extends BaseHttpHandler {

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return LogisticsSignResp.class;
	}

	public LogisticsSignHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

}
