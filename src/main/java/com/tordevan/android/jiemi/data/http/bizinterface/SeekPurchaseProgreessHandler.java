/*
 * Handler for the seek-purchase progress call. It forwards the listener and userData to
 * BaseHttpHandler and declares SeekPurchaseProgressResp, a list of SeekPurchaseVO, as its response
 * class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SeekPurchaseProgreessHandler extends BaseHttpHandler {

    public SeekPurchaseProgreessHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SeekPurchaseProgressResp.class;
    }
}
