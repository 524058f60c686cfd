/*
 * HTTP handler for the friend-circle like call; it forwards listener and user data to
 * BaseHttpHandler and names LikeFriendsResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class LikeFriendsHandler extends BaseHttpHandler {

    public LikeFriendsHandler(HttpResponseListener httpResponseListener, Object userData) {
        super(httpResponseListener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return LikeFriendsResp.class;
    }
}
