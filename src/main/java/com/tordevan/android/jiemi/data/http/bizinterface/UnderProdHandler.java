/*
 * Handler that passes its listener and request data to BaseHttpHandler and names UnderProdResp as
 * the response class for this call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UnderProdHandler extends BaseHttpHandler {

    public UnderProdHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
       return UnderProdResp.class;
    }

}
