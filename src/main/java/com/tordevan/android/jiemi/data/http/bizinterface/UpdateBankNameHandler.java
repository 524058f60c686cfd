/*
 * Handler that passes its listener and request data to BaseHttpHandler and names
 * UpdateBankNameResp as the response class for the bank name update.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class UpdateBankNameHandler extends BaseHttpHandler{

    public UpdateBankNameHandler(HttpResponseListener listener,
            Object requestData) {
        super(listener, requestData);
    }

    @Override
    public Class<?> getResponseClazz() {
       return UpdateBankNameResp.class;
    }

}
