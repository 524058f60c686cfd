/*
 * Handler for the share-order delete call: it forwards the listener and caller data to
 * BaseHttpHandler and reports MyShareOrderDelResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class MyShareOrderDelHandler extends BaseHttpHandler {

	public MyShareOrderDelHandler( HttpResponseListener listener, Object userData) {
		super( listener, userData);
	}

	/* (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return MyShareOrderDelResp.class;
	}

}
