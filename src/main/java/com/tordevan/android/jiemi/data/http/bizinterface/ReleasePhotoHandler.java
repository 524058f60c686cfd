/*
 * Handler for the photo-release call. It passes listener and userData to BaseHttpHandler and names
 * ReleasePhotoResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ReleasePhotoHandler extends BaseHttpHandler {

    public ReleasePhotoHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return ReleasePhotoResp.class;
    }

}
