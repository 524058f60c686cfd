/*
 * Links parent-category calls to their result type. The constructor forwards the listener and
 * extra object to BaseHttpHandler, and getResponseClazz reports GetCategoryParentResp, whose
 * payload is one GetCategoryVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetCategoryParentHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetCategoryParentHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetCategoryParentResp.class;
    }

}
