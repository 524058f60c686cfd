/*
 * Forwards the listener and post entity to BaseHttpHandler and reports GetAuthSortProResp, which
 * holds a GetAuthSortProVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAuthSortProHandler extends BaseHttpHandler {

    public GetAuthSortProHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetAuthSortProResp.class;
    }

}
