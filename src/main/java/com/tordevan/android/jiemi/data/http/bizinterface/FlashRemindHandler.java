/*
 * Forwards the listener and post entity to BaseHttpHandler without change and names
 * FlashRemindResp as the response class for this request.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class FlashRemindHandler extends BaseHttpHandler {

    public FlashRemindHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }


    @Override
    public Class<?> getResponseClazz() {
        return FlashRemindResp.class;
    }
}
