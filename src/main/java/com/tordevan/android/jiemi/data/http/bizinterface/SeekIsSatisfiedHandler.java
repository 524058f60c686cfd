/*
 * Handler for the satisfaction call. It passes listener and userData to BaseHttpHandler and
 * reports SeekIsSatisfiedResp from getResponseClazz as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SeekIsSatisfiedHandler extends BaseHttpHandler {

    public SeekIsSatisfiedHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SeekIsSatisfiedResp.class;
    }

}
