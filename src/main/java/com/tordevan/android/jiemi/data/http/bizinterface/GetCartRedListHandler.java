/*
 * Links the GET_CART_RED_LIST call to its result type. The constructor forwards the listener and
 * extra object to BaseHttpHandler, and getResponseClazz reports GetCartRedListResp, whose payload
 * is a list of strings.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetCartRedListHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetCartRedListHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetCartRedListResp.class;
    }

}
