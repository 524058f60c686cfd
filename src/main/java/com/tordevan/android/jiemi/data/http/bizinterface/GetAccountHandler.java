/*
 * Forwards the listener and post entity to BaseHttpHandler and reports GetAccountInfoResp, which
 * carries an AccountInfoVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAccountHandler extends BaseHttpHandler {

    public GetAccountHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetAccountInfoResp.class;
    }

}
