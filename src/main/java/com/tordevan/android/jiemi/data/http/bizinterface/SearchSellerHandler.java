/*
 * Handler for the seller search. It passes listener and userData to BaseHttpHandler and names
 * SearchSellerResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SearchSellerHandler extends BaseHttpHandler {

    public SearchSellerHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SearchSellerResp.class;
    }

}
