/*
 * Handler for product deletion; it passes the listener and user data to BaseHttpHandler and
 * reports DeleteProdResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DeleteProdHandler extends BaseHttpHandler {

    public DeleteProdHandler(HttpResponseListener httpRespListener, Object userData) {
        super(httpRespListener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return DeleteProdResp.class;
    }

}
