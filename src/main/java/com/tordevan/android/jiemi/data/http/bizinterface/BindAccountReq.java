/*
 * Sends a phone number with its country code to bind it as a login account, using the loginname
 * form "TEL:" plus the number.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

/**
 * 绑定第三方账号，提交手机号的参数
 *
 */
public class BindAccountReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    public BindAccountReq(String countrycode, String password, String phone) {
        add("country", countrycode);
        // The password is sent only as the output of MD5Utils.md5String, under the token
        // parameter.
        add("token", MD5Utils.md5String(password));
        add("thirdAccountType", "3");// 第三方登录类型：手机
        add("loginname", "TEL:" + phone);// 带类型的登录名：TEL:手机号
        add("phone", phone);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.BIND_ACCOUNT;
    }
}
