/*
 * Passes the listener and caller data straight to the base handler and gives
 * SendLogisticsTransitWarehouseResp as the response class it works with.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class SendLogisticsTransitWarehouseHandler extends BaseHttpHandler{
	public SendLogisticsTransitWarehouseHandler(HttpResponseListener responseListener,Object userData) {
        super(responseListener,userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return SendLogisticsTransitWarehouseResp.class;
    }
}
