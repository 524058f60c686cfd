/*
 * Passes the listener and post entity to BaseHttpHandler and names GetAuthProSortResp, which
 * carries an AuthSortCategoryVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAuthProSortHandler extends BaseHttpHandler {

    public GetAuthProSortHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetAuthProSortResp.class;
    }

}
