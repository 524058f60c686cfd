/*
 * Handler for the "who viewed me" call. It forwards the listener and userData to BaseHttpHandler
 * and reports SelfInfoLookedResp as the class for its replies.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * “谁看过我”
 */
public class SelfInfoLookedHandler extends BaseHttpHandler{

    public SelfInfoLookedHandler(HttpResponseListener responseListener,
			Object userData) {
		super(responseListener, userData);
	}
    
	@Override
	public Class<?> getResponseClazz() {
		return SelfInfoLookedResp.class;
	}
	
}
