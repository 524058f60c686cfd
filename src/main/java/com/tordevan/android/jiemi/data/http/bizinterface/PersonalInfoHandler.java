/*
 * Handler for the personal info call: it passes the listener and user data to BaseHttpHandler and
 * names PersonalResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class PersonalInfoHandler extends BaseHttpHandler {

    public PersonalInfoHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return PersonalResp.class;
    }

}
