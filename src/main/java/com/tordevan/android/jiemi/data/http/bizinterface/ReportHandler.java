/*
 * Handler for the report call. It passes listener and userData to BaseHttpHandler and names
 * ReportResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ReportHandler extends BaseHttpHandler {

    public ReportHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return ReportResp.class;
    }

}
