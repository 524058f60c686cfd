/*
 * Links banner calls to their result type. The constructor passes the listener and extra object
 * unchanged to BaseHttpHandler, and getResponseClazz reports GetBannerResp, whose payload is a
 * list of BannerVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetBannerHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetBannerHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetBannerResp.class;
    }

}
