/*
 * Handler for the seller's change-of-receiving-address call. It forwards the listener and userData
 * to BaseHttpHandler and returns SaveReceiveAddressResp from getResponseClazz as its response
 * class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SellerChangeReceiveAddressHandler extends BaseHttpHandler {

    public SellerChangeReceiveAddressHandler(HttpResponseListener responseListener, Object userData) {
        super(responseListener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SaveReceiveAddressResp.class;
    }
}
