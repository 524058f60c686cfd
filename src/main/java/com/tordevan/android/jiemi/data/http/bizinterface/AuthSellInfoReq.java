/*
 * Requests seller info for one user, sending userId as the only parameter to the AUTH_SELLER_INFO
 * endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 认证卖家信息的请求参数
 *
 */
public class AuthSellInfoReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private String userId;

    public AuthSellInfoReq(String userId) {
        this.userId = userId;
        add("userId", userId);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.AUTH_SELLER_INFO;
    }
}
