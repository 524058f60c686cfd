/*
 * Handler for the publish-action call. It passes the listener and userData to BaseHttpHandler and
 * reports SendActionResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SendActionHandler extends BaseHttpHandler {

    public SendActionHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SendActionResp.class;
    }
}
