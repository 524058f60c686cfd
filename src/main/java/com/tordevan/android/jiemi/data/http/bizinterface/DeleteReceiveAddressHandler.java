/*
 * Handler for deleting a receive address; it passes the listener and user data to BaseHttpHandler
 * and returns DeleteReceiveAddressResp from getResponseClazz.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DeleteReceiveAddressHandler extends BaseHttpHandler {
    
    public DeleteReceiveAddressHandler(HttpResponseListener httpRespListener, Object userData) {
        super(httpRespListener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return DeleteReceiveAddressResp.class;
    }

}
