/*
 * Handler for the product search by uid. It forwards listener and userData to BaseHttpHandler and
 * reports SearchProductResp from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SearchProductHandler extends BaseHttpHandler {

    public SearchProductHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SearchProductResp.class;
    }

}
