/*
 * Passes the listener and post entity through to BaseHttpHandler and names GetActionGoodListResp,
 * a list of ActionProListVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetActionGoodListHandler extends BaseHttpHandler {

    public GetActionGoodListHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetActionGoodListResp.class;
    }

}
