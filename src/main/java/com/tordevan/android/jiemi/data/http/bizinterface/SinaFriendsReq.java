/*
 * Request for the Sina friends endpoint that carries the login name and, under the key password,
 * the token.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class SinaFriendsReq extends BaseRequest {

    public SinaFriendsReq(String loginname, String token) {
        add("loginname", loginname);
        add("password", token);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SINA_FRIENDS;
    }

}
