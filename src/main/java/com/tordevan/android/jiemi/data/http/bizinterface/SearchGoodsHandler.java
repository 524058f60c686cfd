/*
 * Handler for the goods keyword search. It passes listener and userData to BaseHttpHandler and
 * names SearchGoodsResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SearchGoodsHandler extends BaseHttpHandler {

    public SearchGoodsHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SearchGoodsResp.class;
    }

}
