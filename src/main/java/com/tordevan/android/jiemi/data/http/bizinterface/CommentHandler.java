/*
 * HTTP handler tied to CommentResp: the constructor passes the listener and caller data unchanged
 * to BaseHttpHandler, and getResponseClazz returns CommentResp.class as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CommentHandler extends BaseHttpHandler {  

    public CommentHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return CommentResp.class;
	}  
}
