/*
 * Forwards the listener and post entity to BaseHttpHandler and names GetAllBankResp, a list of
 * BankVO, as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetAllBankHandler extends BaseHttpHandler {

    public GetAllBankHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return GetAllBankResp.class;
    }

}
