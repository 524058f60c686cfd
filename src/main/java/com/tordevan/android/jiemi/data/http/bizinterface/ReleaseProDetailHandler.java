/*
 * Handler for the product-detail call. It passes listener and userData to BaseHttpHandler and
 * reports ReleaseProDetailResp from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ReleaseProDetailHandler extends BaseHttpHandler {

    public ReleaseProDetailHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return ReleaseProDetailResp.class;
    }

}
