/*
 * Passes the listener and caller data to BaseHttpHandler and names GetLogisticsHistoryProductResp
 * as the class its response is typed as, for logistics history products.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetLogisticsHistoryProductHandler extends BaseHttpHandler {
    public GetLogisticsHistoryProductHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetLogisticsHistoryProductResp.class;
    }
}
