/*
 * Links feed-sort calls to their result type. The constructor forwards the listener and extra
 * object unchanged to BaseHttpHandler, and getResponseClazz reports GetFeedSortResp as the class
 * it expects.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetFeedSortHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetFeedSortHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetFeedSortResp.class;
    }

}
