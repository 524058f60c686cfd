/*
 * Handler for the exclusive coupon request; it passes the listener and user data up and names
 * ExclusiveCouponResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ExclusiveCouponHandler extends BaseHttpHandler {

    public ExclusiveCouponHandler(HttpResponseListener httpRespListener,
                                  Object userData) {
        super(httpRespListener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return ExclusiveCouponResp.class;
    }

}
