/*
 * Handler for the transit-message call: it forwards the listener and caller data to
 * BaseHttpHandler and reports LogisticsTransitMessageResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsTransitMessageHandler extends BaseHttpHandler {

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return LogisticsTransitMessageResp.class;
	}

	public LogisticsTransitMessageHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

}
