/*
 * Handler that passes its listener and request data to BaseHttpHandler and names
 * UnReceivePhoneCodeResp as the response class for the unreceived phone code call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UnReceivePhoneCodeHandler extends BaseHttpHandler {

    public UnReceivePhoneCodeHandler(HttpResponseListener listener,
            Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
       return UnReceivePhoneCodeResp.class;
    }

}
