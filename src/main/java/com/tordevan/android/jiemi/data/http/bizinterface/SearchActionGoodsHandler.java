/*
 * Handler for searching goods inside an activity. It passes listener and userData to
 * BaseHttpHandler and names SearchActionGoodsResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SearchActionGoodsHandler extends BaseHttpHandler {

    public SearchActionGoodsHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SearchActionGoodsResp.class;
    }

}
