/*
 * Links second-level category calls to their result type. The constructor forwards the listener
 * and extra object to BaseHttpHandler, and getResponseClazz reports GetCategorySecondResp, whose
 * payload is a list of CategorySecondVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetCategorySecondHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetCategorySecondHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetCategorySecondResp.class;
    }

}
