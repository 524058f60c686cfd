/*
 * Passes the listener and caller data to BaseHttpHandler and names GetHomeHeadResp as the class
 * its response is typed as.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetHomeHeadHandler extends BaseHttpHandler {

    public GetHomeHeadHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetHomeHeadResp.class;
    }
}
