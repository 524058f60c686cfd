/*
 * Handler for the personal page follow-list call: it passes the listener and user data to
 * BaseHttpHandler and names PersonalPageMyFollowResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class PersonalPageMyFollowHandler extends BaseHttpHandler {

    public PersonalPageMyFollowHandler(HttpResponseListener listener, Object userData) {
        super(listener, userData);
    }

    @Override
    public Class<?> getResponseClazz() {
        return PersonalPageMyFollowResp.class;
    }
}
