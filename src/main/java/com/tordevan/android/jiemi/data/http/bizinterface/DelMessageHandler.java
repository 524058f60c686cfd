/*
 * HTTP handler for message deletion: the listener and caller data go unchanged to BaseHttpHandler,
 * and getResponseClazz returns DelMessageResp, whose payload is a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DelMessageHandler extends BaseHttpHandler{
	
	public DelMessageHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  
	
	@Override
	public Class<?> getResponseClazz() {
		return DelMessageResp.class;
	}  

}
