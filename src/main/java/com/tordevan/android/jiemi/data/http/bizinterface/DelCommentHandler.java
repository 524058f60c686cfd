/*
 * HTTP handler for comment deletion: the listener and caller data go unchanged to BaseHttpHandler,
 * and getResponseClazz returns DelCommentResq, whose payload is a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DelCommentHandler extends BaseHttpHandler {  

    public DelCommentHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return DelCommentResq.class;
	}  
}
