/*
 * Handler that forwards listener and userData to BaseHttpHandler and names BundleUserResp as the
 * class for the bind-user response.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 绑定用户的处理handler
 *
 */
public class BundleUserHandler extends BaseHttpHandler {

    public BundleUserHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return BundleUserResp.class;
    }
}
