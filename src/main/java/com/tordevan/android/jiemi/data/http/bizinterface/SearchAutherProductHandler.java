/*
 * Handler for the per-id product search. It forwards listener and userData to BaseHttpHandler and
 * names SearchAutherProductResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SearchAutherProductHandler extends BaseHttpHandler {

    public SearchAutherProductHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SearchAutherProductResp.class;
    }

}
