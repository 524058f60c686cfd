/*
 * Handler for the send-exception call: it forwards the listener and caller data to BaseHttpHandler
 * and reports LogisticsSendExceptionResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsSendExceptionHandler extends BaseHttpHandler {

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return LogisticsSendExceptionResp.class;
	}

	public LogisticsSendExceptionHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

}
