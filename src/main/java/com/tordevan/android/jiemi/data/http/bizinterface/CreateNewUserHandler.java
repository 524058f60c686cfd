/*
 * HTTP handler for user creation: the listener and caller data go unchanged to BaseHttpHandler,
 * and getResponseClazz returns CreateNewUserResp, whose payload is a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CreateNewUserHandler extends BaseHttpHandler {  

    public CreateNewUserHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return CreateNewUserResp.class;
	}  
}
