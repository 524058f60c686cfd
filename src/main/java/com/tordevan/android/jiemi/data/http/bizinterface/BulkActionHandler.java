/*
 * Handler that forwards listener and userData to BaseHttpHandler and names BulkActionResp as the
 * class for the flash-sale shelve response.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 卖家闪购活动上架/下架处理handler
 *
 */
public class BulkActionHandler extends BaseHttpHandler {

    public BulkActionHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return BulkActionResp.class;
    }
}
