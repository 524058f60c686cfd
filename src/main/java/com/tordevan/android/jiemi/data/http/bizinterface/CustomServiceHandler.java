/*
 * HTTP handler for customer service data: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns CustomServiceResp.class as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CustomServiceHandler extends BaseHttpHandler {  

    public CustomServiceHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return CustomServiceResp.class;
	}  
}
