/*
 * Handler for the seek-purchase comment call. It hands the listener and userData to
 * BaseHttpHandler and reports SeekPurchaseCommentResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SeekPurchaseCommentHandler extends BaseHttpHandler {

    public SeekPurchaseCommentHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SeekPurchaseCommentResp.class;
    }

}
