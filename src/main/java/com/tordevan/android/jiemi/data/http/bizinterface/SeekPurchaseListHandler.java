/*
 * Handler for the seek-purchase list call. It passes the listener and userData to BaseHttpHandler
 * and reports SeekPurchaseListResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SeekPurchaseListHandler extends BaseHttpHandler {

    public SeekPurchaseListHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SeekPurchaseListResp.class;
    }

}
