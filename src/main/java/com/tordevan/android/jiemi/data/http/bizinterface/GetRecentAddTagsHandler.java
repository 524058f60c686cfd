/*
 * Handler for the recently added tags call: it forwards the listener and user data to
 * BaseHttpHandler and names GetRecentAddTagsResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetRecentAddTagsHandler extends BaseHttpHandler {

	public GetRecentAddTagsHandler(HttpResponseListener l, Object userData) {
		super(l, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetRecentAddTagsResp.class;
	}

}
