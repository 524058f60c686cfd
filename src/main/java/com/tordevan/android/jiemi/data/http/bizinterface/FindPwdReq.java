/*
 * Builds the password-reset request from the country code, phone and code, and sends the new
 * password as its MD5 hash rather than as given, to the FIND_PWD endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

public class FindPwdReq extends BaseRequest {
    public FindPwdReq(String countryCode, String phone, String code, String newPwd) {
        add("country", countryCode);
        add("phone", phone);
        add("code", code);
        add("newPassword", MD5Utils.md5String(newPwd));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.FIND_PWD;
    }
}
