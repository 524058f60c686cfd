/*
 * Links choose-product calls to their result type. The constructor forwards the listener and extra
 * object to BaseHttpHandler, and getResponseClazz reports GetChooseProductResp, whose payload is
 * one ChooseGoodsVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetChooseProductHandler extends BaseHttpHandler {

    /**
     * @param listener
     * @param obj
     */
    public GetChooseProductHandler(HttpResponseListener listener, Object obj) {
        super(listener, obj);
    }

    /* (non-Javadoc)
     * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
     */
    @Override
    public Class<?> getResponseClazz() {
        return GetChooseProductResp.class;
    }

}
