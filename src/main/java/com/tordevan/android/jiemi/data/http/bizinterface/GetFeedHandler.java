/*
 * Links home-feed calls to their result type. The constructor forwards the listener and extra
 * object to BaseHttpHandler, and getResponseClazz reports GetFeedResp, whose payload is a list of
 * FeedCardNewVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetFeedHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetFeedHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetFeedResp.class;
    }

}
