/*
 * Handler for the sent exclusive coupons query: it forwards the listener and caller data to
 * BaseHttpHandler and reports MySendedExclusiveCouponsResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class MySendedExclusiveCouponsHandler extends BaseHttpHandler {
	public MySendedExclusiveCouponsHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return MySendedExclusiveCouponsResp.class;
	}
}
