/*
 * Handler that forwards its listener and user data unchanged to BaseHttpHandler and returns
 * GetUploadkeyResp.class from its getResponseClazz override.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetUploadkeyHandler extends BaseHttpHandler{

    public GetUploadkeyHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
    public Class<?> getResponseClazz() {
        return GetUploadkeyResp.class;
    }

}
