/*
 * Handler that passes its listener and request data to BaseHttpHandler and names TagPageResp as
 * the response class for the tag list call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class TagPageHandler extends BaseHttpHandler{

    public TagPageHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return TagPageResp.class;
    }

}
