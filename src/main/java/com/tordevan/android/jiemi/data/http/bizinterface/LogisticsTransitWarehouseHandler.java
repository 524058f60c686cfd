/*
 * Handler for the transit-warehouse call: it forwards the listener and caller data to
 * BaseHttpHandler and reports LogisticsTransitWarehouseResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LogisticsTransitWarehouseHandler extends BaseHttpHandler {

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return LogisticsTransitWarehouseResp.class;
	}

	public LogisticsTransitWarehouseHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

}
