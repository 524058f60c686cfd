/*
 * Handler that passes its listener and request data to BaseHttpHandler and names SinaFriendsResp
 * as the response class for the friends lookup.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SinaFriendsHandler extends BaseHttpHandler{

    public SinaFriendsHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SinaFriendsResp.class;
    }

}
