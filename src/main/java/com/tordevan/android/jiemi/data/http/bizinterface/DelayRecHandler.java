/*
 * HTTP handler for delayed receipt: the listener and caller data go unchanged to BaseHttpHandler,
 * and getResponseClazz returns DelayRecResp, whose payload is a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DelayRecHandler extends BaseHttpHandler {  

    public DelayRecHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return DelayRecResp.class;
	}  
}
