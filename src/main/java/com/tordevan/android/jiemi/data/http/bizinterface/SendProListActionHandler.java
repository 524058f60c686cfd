/*
 * Passes the listener and caller data to the base handler and gives SendProListActionResp as its
 * response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SendProListActionHandler extends BaseHttpHandler{
	public SendProListActionHandler(HttpResponseListener responseListener,Object userData) {
        super(responseListener,userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SendProListActionResp.class;
    }
}
