/*
 * Handler that passes its listener and request data to BaseHttpHandler and names UpdateAvataResp
 * as the response class for the avatar update.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UpdateAvataHandler extends BaseHttpHandler{

    public UpdateAvataHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return UpdateAvataResp.class;
    }

}
