/*
 * Handler for the mobile invite call: it forwards the listener and caller data to BaseHttpHandler
 * and reports MobileInviteResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class MobileInviteHandler extends BaseHttpHandler {

	public MobileInviteHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return MobileInviteResp.class;
	}
}
