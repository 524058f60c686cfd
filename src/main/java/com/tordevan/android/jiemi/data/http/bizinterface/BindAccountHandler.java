/*
 * Handler that forwards listener and userData to BaseHttpHandler and names BindAccountResp as the
 * class for the bind-account response.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class BindAccountHandler extends BaseHttpHandler {

    public BindAccountHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return BindAccountResp.class;
    }
}
