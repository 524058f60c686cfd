/*
 * Passes the listener and caller data to BaseHttpHandler and names GetHomeOrderResp as the class
 * its response is typed as.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetHomeOrderHandler extends BaseHttpHandler {

    public GetHomeOrderHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetHomeOrderResp.class;
    }
}
