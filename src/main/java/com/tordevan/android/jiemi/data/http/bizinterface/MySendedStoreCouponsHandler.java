/*
 * Handler for the sent store coupons query: it forwards the listener and caller data to
 * BaseHttpHandler and reports MySendedStoreCouponsResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class MySendedStoreCouponsHandler extends BaseHttpHandler {
	public MySendedStoreCouponsHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return MySendedStoreCouponsResp.class;
	}
}
