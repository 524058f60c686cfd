/*
 * Carries a country code, phone and code for the buyer phone check, keeping each in a field and
 * adding it as a parameter; setPhone updates both the field and the phone parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 买家认证check手机号参数
 *
 */
public class AuthBuyerCheckPhoneIsBundleReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String phone;
    private String countryCode;
    private String code;

    /**
     * The argument order is countryCode first, then phone, then code.
     */
    public AuthBuyerCheckPhoneIsBundleReq( String countryCode,String phone, String code) {
        this.phone = phone;
        this.countryCode = countryCode;
        this.code = code;

        add("phone", phone);
        add("countryCode", countryCode);
        add("code", code);
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
        add("phone", phone);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.AUTH_BUYER_CHECK_PHONE_CODE;
    }
}
