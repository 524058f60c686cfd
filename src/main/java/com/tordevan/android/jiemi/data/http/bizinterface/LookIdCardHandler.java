/*
 * Handler for the ID card lookup: it forwards the listener and caller data to BaseHttpHandler and
 * reports LookIdCardResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LookIdCardHandler extends BaseHttpHandler {

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return LookIdCardResp.class;
	}

	public LookIdCardHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

}
