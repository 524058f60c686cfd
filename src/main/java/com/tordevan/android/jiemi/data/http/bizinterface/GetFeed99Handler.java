/*
 * Links feed-99 calls to their result type. The constructor forwards the listener and extra object
 * to BaseHttpHandler, and getResponseClazz reports GetFeed99Resp, whose payload is a list of
 * Feed99CardVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetFeed99Handler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetFeed99Handler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetFeed99Resp.class;
    }

}
