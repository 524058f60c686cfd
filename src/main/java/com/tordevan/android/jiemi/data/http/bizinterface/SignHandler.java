/*
 * Handler that passes its listener and request data to BaseHttpHandler and names SignResp as the
 * response class for the sign call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SignHandler extends BaseHttpHandler {

    public SignHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SignResp.class;
    }

}
