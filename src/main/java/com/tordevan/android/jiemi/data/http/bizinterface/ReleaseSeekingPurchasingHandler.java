/*
 * Handler for adding a seeking-purchasing post. It forwards listener and userData to
 * BaseHttpHandler and names ReleaseSeekingPurchasingResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ReleaseSeekingPurchasingHandler extends BaseHttpHandler {

    public ReleaseSeekingPurchasingHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return ReleaseSeekingPurchasingResp.class;
    }

}
