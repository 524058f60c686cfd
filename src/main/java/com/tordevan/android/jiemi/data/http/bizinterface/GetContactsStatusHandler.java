/*
 * Links contact-status calls to their result type. The constructor forwards the listener and extra
 * object to BaseHttpHandler, and getResponseClazz reports GetContactsStatusResp, whose payload is
 * a list of ContactVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetContactsStatusHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetContactsStatusHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetContactsStatusResp.class;
    }

}
