/*
 * Handler that forwards its listener and user data unchanged to BaseHttpHandler and returns
 * GetVoiceCodeResp.class from its getResponseClazz override.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetVoiceCodeHandler extends BaseHttpHandler {

    public GetVoiceCodeHandler(HttpResponseListener httpRsp, Object userData) {
        super(httpRsp, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetVoiceCodeResp.class;
    }
}
