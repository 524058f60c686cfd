/*
 * Handler for the logistics receive-duty call: it passes the listener and caller data to
 * BaseHttpHandler and reports LogisticsReceiveDutyResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsReceiveDutyHandler extends BaseHttpHandler {

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return LogisticsReceiveDutyResp.class;
	}

	public LogisticsReceiveDutyHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

}
