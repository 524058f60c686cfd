/*
 * Builds the seller application parameters for the AUTH_SELLER endpoint. Two constructors cover
 * different field sets. One sends country code, reverse image and Alipay account; the other sends
 * credentialsType and purchaseAddr instead. Both take authType from the caller, such as
 * TYPE_ALIPAY or TYPE_FOREIGNER. After either constructor, callers may add optional WeChat,
 * Facebook and location values through the setters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

/**
 * 申请认证卖家的请求参数
 *
 */
public class AuthSellerReq extends BaseRequest {

    /** 认证卖家-- 支付宝 **/
    public static final int TYPE_ALIPAY = 0;

    /** 认证卖家-- 外籍 **/
    public static final int TYPE_FOREIGNER = 1;

    private static final long serialVersionUID = 1L;
    private String userId;
    /**
     * Sent as its decimal string, so TYPE_ALIPAY goes out as "0" and TYPE_FOREIGNER as "1".
     */
    private int authType;
    private String realName;
    private String phone;
    private String frontImg;
    private String handImg;
    private String purchaseAddr;
    private String wechatAccount;
    private String facebookAccount;
    private String nation;
    private String state;
    private String city;
    private String countryCode;
    private String reverseImg;
    private String alipayAccount;
    private int credentialsType;//认证证件类型

    /**
     * Stores each argument and adds it under a parameter of the same name. authType is converted
     * with String.valueOf. This form sends no credentialsType or purchaseAddr.
     */
    public AuthSellerReq(String userId, int authType, String realName, String countryCode,
                         String phone, String frontImg, String reverseImg, String handImg, String alipayAccount) {
        this.userId = userId;
        this.authType = authType;
        this.realName = realName;
        this.countryCode = countryCode;
        this.phone = phone;
        this.frontImg = frontImg;
        this.reverseImg = reverseImg;
        this.handImg = handImg;
        this.alipayAccount = alipayAccount;

        add("userId", userId);
        add("authType", String.valueOf(authType));
        add("realName", realName);
        add("countryCode", countryCode);
        add("phone", phone);
        add("frontImg", frontImg);
        add("reverseImg", reverseImg);
        add("handImg", handImg);
        add("alipayAccount", alipayAccount);
    }

    /**
     * credentialsType is sent as a string parameter only. This form sends no countryCode,
     * reverseImg or alipayAccount.
     */
    public AuthSellerReq(String userId, int authType, int credentialsType, String realName,
                         String phone, String purchaseAddr, String frontImg, String handImg) {
        this.userId = userId;
        this.authType = authType;
        this.realName = realName;
        this.phone = phone;
        this.frontImg = frontImg;
        this.handImg = handImg;
        this.purchaseAddr = purchaseAddr;

        add("userId", userId);
        add("authType", String.valueOf(authType));
        add("credentialsType", String.valueOf(credentialsType));
        add("realName", realName);
        add("phone", phone);
        add("frontImg", frontImg);
        add("handImg", handImg);
        add("purchaseAddr", purchaseAddr);
    }

    public String getWechatAccount() {
        return wechatAccount;
    }

    public void setWechatAccount(String wechatAccount) {
        // When StringUtil.isNotBlank rejects the value, neither the field nor the parameters
        // change, so any earlier value stays.
        if(StringUtil.isNotBlank(wechatAccount)){
            this.wechatAccount = wechatAccount;
            add("wechatAccount", wechatAccount);
        }
    }

    public String getFacebookAccount() {
        return facebookAccount;
    }

    public void setFacebookAccount(String facebookAccount) {
        // Same guard as setWechatAccount: only an accepted value reaches the field and the
        // facebookAccount parameter.
        if(StringUtil.isNotBlank(facebookAccount)){
            this.facebookAccount = facebookAccount;
            add("facebookAccount", facebookAccount);
        }
    }

    /**
     * Maps array positions to nation, state and city. For {"A", "B"} the length is 2, so it adds
     * nation=A and state=B. A null array, an empty array, or an array of four or more elements
     * adds nothing.
     */
    public void setLocation(String[] locationArray) {
        if (locationArray != null && locationArray.length > 0) {
            int len = locationArray.length;
            if (len == 1) {
                add("nation", locationArray[0]);
            } else if (len == 2) {
                add("nation", locationArray[0]);
                add("state", locationArray[1]);
            } else if (len == 3) {
                add("nation", locationArray[0]);
                add("state", locationArray[1]);
                add("city", locationArray[2]);
            }
        }
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.AUTH_SELLER;
    }
}
