/*
 * Links circle-detail calls to their result type. The constructor forwards the listener and extra
 * object to BaseHttpHandler, and getResponseClazz reports GetCircleDetailResp, whose payload is
 * one HomeFriendsFeedsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetCircleDetailHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetCircleDetailHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetCircleDetailResp.class;
    }

}
