/*
 * Forwards the listener and post entity to BaseHttpHandler and reports GetActionResp, a list of
 * GetActionVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetActionHandler extends BaseHttpHandler {

    public GetActionHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetActionResp.class;
    }

}
