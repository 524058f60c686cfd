/*
 * Links brand calls to their result type. The constructor passes the listener and extra object
 * unchanged to BaseHttpHandler, and getResponseClazz reports GetBrandResp, whose payload is a list
 * of BrandVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetBrandHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetBrandHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetBrandResp.class;
    }

}
