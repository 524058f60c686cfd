/*
 * Handler for fetching a user's signing records: it forwards the listener and user data to
 * BaseHttpHandler and reports GetSignRecordResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * Description: 获取用户签约记录handler
 */
public class GetSignRecordHandler extends BaseHttpHandler {

    public GetSignRecordHandler(HttpResponseListener l, Object userData) {
        super(l, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetSignRecordResp.class;
    }
}
