/*
 * Builds the request that asks for a verification code to be sent to a phone number, carrying the
 * country code and number as parameters and pointing at the SEDN_PHONE_CODE endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * Description: 获取验证码请求
 */
public class GetPhoneCodeReq extends BaseRequest{
    private static final long serialVersionUID = 6019722951068516313L;

    /**
     * Parameters are added as country, then phone, and no check for null or empty values is made
     * here.
     */
    public GetPhoneCodeReq(String countryCode, String phone){
        add("country", countryCode);
        add("phone", phone);

    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SEDN_PHONE_CODE;
    }
}
