/*
 * HTTP handler for friend-circle comment deletion: the listener and caller data go unchanged to
 * BaseHttpHandler, and getResponseClazz returns DelFriendsCommentResp with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DelFriendsCommentHandler extends BaseHttpHandler {  

    public DelFriendsCommentHandler(HttpResponseListener listener, Object userData) {  
        super(listener, userData);  
    }  

	@Override
	public Class<?> getResponseClazz() {
		return DelFriendsCommentResp.class;
	}  
}
