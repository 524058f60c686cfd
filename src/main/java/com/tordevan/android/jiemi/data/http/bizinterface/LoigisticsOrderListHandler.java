/*
 * Handler for the logistics order list call: it forwards the listener and caller data to
 * BaseHttpHandler and reports LoigisticsOrderListResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LoigisticsOrderListHandler extends BaseHttpHandler {
	private int orderType;
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return LoigisticsOrderListResp.class;
	}

	public LoigisticsOrderListHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}
}
