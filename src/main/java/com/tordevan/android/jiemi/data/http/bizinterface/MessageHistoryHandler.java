/*
 * Handler for the message history call: it forwards the listener and caller data to
 * BaseHttpHandler and reports MessageHistoryResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class MessageHistoryHandler extends BaseHttpHandler {

	public MessageHistoryHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return MessageHistoryResp.class;
	}

}
