/*
 * Links exchange-record calls to their result type. The listener and extra object go straight to
 * BaseHttpHandler, and GetExchangeRecordResp is reported as the expected class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetExchangeRecordHandler extends BaseHttpHandler {

    public GetExchangeRecordHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetExchangeRecordResp.class;
    }

}
