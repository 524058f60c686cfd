/*
 * Handler that passes its listener and request data to BaseHttpHandler and names
 * StopMySendStoreCouponsResp as the response class for stopping a sent store coupon.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class StopMySendStoreCouponsHandler extends BaseHttpHandler {

    public StopMySendStoreCouponsHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return StopMySendStoreCouponsResp.class;
    }

}
