/*
 * Passes the listener and caller data to the base handler and gives ShareOrderRedPageResp as the
 * response class it works with.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ShareOrderRedPageHandler extends BaseHttpHandler{
	public ShareOrderRedPageHandler(HttpResponseListener responseListener,Object userData) {
        super(responseListener,userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return ShareOrderRedPageResp.class;
    }
}
