/*
 * Hands the listener and post entity unchanged to BaseHttpHandler and names FindPwdResp as the
 * response class for the password-reset call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class FindPwdHandler extends BaseHttpHandler {

    public FindPwdHandler(HttpResponseListener responseListener, Object postEntity) {
        super(responseListener, postEntity);
    }

    @Override
    public Class<?> getResponseClazz() {
        return FindPwdResp.class;
    }

}
