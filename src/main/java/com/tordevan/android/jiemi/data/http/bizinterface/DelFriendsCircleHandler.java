/*
 * HTTP handler for friend-circle deletion: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns DelFriendsCircleResp, whose payload is a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DelFriendsCircleHandler extends BaseHttpHandler {  

    public DelFriendsCircleHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return DelFriendsCircleResp.class;
	}  
}
