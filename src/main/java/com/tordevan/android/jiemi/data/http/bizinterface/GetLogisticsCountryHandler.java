/*
 * Passes the listener and caller data to BaseHttpHandler and names GetLogisticsCountryResp as the
 * class its response is typed as.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetLogisticsCountryHandler extends BaseHttpHandler {
    public GetLogisticsCountryHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetLogisticsCountryResp.class;
    }
}
