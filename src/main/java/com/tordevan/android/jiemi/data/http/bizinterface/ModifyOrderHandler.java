/*
 * Handler for the order modification call: it forwards the listener and caller data to
 * BaseHttpHandler and reports ModifyOrderResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ModifyOrderHandler extends BaseHttpHandler {

	public ModifyOrderHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return ModifyOrderResp.class;
	}

}
