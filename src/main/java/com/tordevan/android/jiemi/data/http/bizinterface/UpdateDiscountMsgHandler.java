/*
 * Handler that passes its listener and request data to BaseHttpHandler and names
 * UpdateDiscountMsgResp as the response class for the discount update.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UpdateDiscountMsgHandler extends BaseHttpHandler{

    public UpdateDiscountMsgHandler(HttpResponseListener listener, Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
       return UpdateDiscountMsgResp.class;
    }

}
