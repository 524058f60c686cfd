/*
 * Request that sends only the given userId to the account login endpoint, with no check on the
 * value.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SetAccountLoginReq extends BaseRequest {

    public SetAccountLoginReq(String userId) {

        add("userId", userId);

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SET_ACCOUNT_LOGIN;
    }

    private static final long serialVersionUID = 1L;
}
