/*
 * Links country-list calls to their result type. The constructor forwards the listener and extra
 * object to BaseHttpHandler, and getResponseClazz reports GetCountryListResp, whose payload is one
 * DiscoverCountryVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetCountryListHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetCountryListHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetCountryListResp.class;
    }

}
