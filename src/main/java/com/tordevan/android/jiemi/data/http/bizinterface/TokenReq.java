/*
 * Exchanges a third-party uid and access token for user info. The constructor sends both as
 * parameters and keeps a login type, which getUrl maps to the QQ, WeChat or Weibo token endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.manager.AuthManager;

public class TokenReq extends BaseRequest {

public TokenReq(String uid, String token, int type) {
    this.uid = uid;
    this.token = token;
    reqType = type;
    add("uid", uid);
    add("accessToken", token);
}
    private int reqType;
    private String token;
    private String uid;
    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
        add("accessToken", token);
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
        add("uid", uid);
    }
    @Override
    public String getUrl() {
        // Any type other than the three AuthManager constants breaks out of the switch and falls
        // through to the Weibo endpoint. reqType has no setter, so it is fixed at construction.
        switch (reqType) {
            case AuthManager.TYPE_QQ:
                return JMiCst.REQUEST_API.QQ_TOKEN;
            case AuthManager.TYPE_WEIXIN:
                return JMiCst.REQUEST_API.WEIXIN_TOKEN;
            case AuthManager.TYPE_SINNAWEIBO:
                return JMiCst.REQUEST_API.WEIBO_TOKEN;

            default:
                break;
        }
        return JMiCst.REQUEST_API.WEIBO_TOKEN;
    }

}
