/*
 * Handler for the server time request: it forwards the listener and user data to BaseHttpHandler
 * and reports GetServerTimeResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetServerTimeHandler extends BaseHttpHandler {

    public GetServerTimeHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetServerTimeResp.class;
    }

}
