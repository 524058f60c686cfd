/*
 * Builds a request that binds a phone number to an account.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.MD5Utils;

public class SetAccountReq extends BaseRequest {
    /**
     * The no-argument constructor adds no parameters.
     */
    public SetAccountReq() {

    }

    /**
     * The password is sent as its MD5 hash under token, not as given. The login name is the phone
     * with a TEL: prefix, so 123 gives TEL:123, and thirdAccountType is always "3".
     */
    public SetAccountReq(String countryCode,String phone,String code,String passWord) {

        add("country", countryCode);
        add("phone", phone);
        add("code", code); // 校验码
        add("thirdAccountType", "3");
        add("token", MD5Utils.md5String(passWord));
        add("loginname", "TEL:" + phone);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.BUNDLE_PHONE;
    }

    private static final long serialVersionUID = 1L;
}
