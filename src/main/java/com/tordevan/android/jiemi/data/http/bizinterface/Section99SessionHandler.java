/*
 * Handler for the Section99 session call. It forwards listener and userData to BaseHttpHandler and
 * names Section99SessionResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class Section99SessionHandler extends BaseHttpHandler {

    public Section99SessionHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return Section99SessionResp.class;
    }

}
