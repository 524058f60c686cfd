/*
 * Handler that passes its listener and request data to BaseHttpHandler and names
 * UpdateNickNameResp as the response class for the nickname update.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UpdateNickNameHandler extends BaseHttpHandler {

    public UpdateNickNameHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return UpdateNickNameResp.class;
    }

}
