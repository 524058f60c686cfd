/*
 * Handler for the seek-purchase detail call. It forwards the listener and userData to
 * BaseHttpHandler and reports SeekPurchaseDetailResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SeekPurchaseDetailHandler extends BaseHttpHandler{

    public SeekPurchaseDetailHandler(HttpResponseListener responseListener, Object userData) {
        super(responseListener,userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SeekPurchaseDetailResp.class;
    }

}
