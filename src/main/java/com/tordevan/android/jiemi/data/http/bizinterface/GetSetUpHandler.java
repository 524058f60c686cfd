/*
 * Handler for the SET_UP call: it forwards the listener and user data to BaseHttpHandler and names
 * GetSetUpResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetSetUpHandler extends BaseHttpHandler {

    public GetSetUpHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetSetUpResp.class;
    }

}
