/*
 * Passes the listener and caller data to BaseHttpHandler and names GetHomeMiaoshaTabResp as the
 * class its response is typed as.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetHomeMiaoshaTabHandler extends BaseHttpHandler {
    public GetHomeMiaoshaTabHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetHomeMiaoshaTabResp.class;
    }
}
