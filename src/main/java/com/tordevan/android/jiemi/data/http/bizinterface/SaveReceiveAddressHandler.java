/*
 * Handler for saving a receive address. It hands listener and userData to BaseHttpHandler and
 * reports SaveReceiveAddressResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SaveReceiveAddressHandler extends BaseHttpHandler {

    public SaveReceiveAddressHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SaveReceiveAddressResp.class;
    }

}
