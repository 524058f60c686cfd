/*
 * Request to the unreceived-phone-code endpoint. The constructor sets all three string parameters
 * once: the user id, the country and the phone number.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UnReceivePhoneCodeReq extends BaseRequest{

    private static final long serialVersionUID = 1L;

    /**
     * @param country 手机国别
     * @param phone 手机号码
     * @param userId 用户Id
     */
    public UnReceivePhoneCodeReq(String userId, String country, String phone) {
        add("userId", userId);
        add("country", country);
        add("phone",phone);
    }

    @Override
    public String getUrl() {
       return JMiCst.REQUEST_API.UNRECEIVE_PHONE_CODE;
    }

}
