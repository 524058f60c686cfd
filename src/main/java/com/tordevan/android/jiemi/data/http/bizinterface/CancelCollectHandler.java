/*
 * Handler that forwards listener and userData to BaseHttpHandler and names CancelCollectResp as
 * the class for uncollect responses.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 取消收藏的处理handler
 *
 */
public class CancelCollectHandler extends BaseHttpHandler {

    public CancelCollectHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return CancelCollectResp.class;
    }
}
