/*
 * Hands the listener and post entity to BaseHttpHandler and names GetActionProListResp, which
 * holds a GetActionProListVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetActionProListHandler extends BaseHttpHandler {

    public GetActionProListHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetActionProListResp.class;
    }

}
