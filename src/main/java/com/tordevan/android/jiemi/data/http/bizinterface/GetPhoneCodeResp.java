/*
 * Response to the verification code request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * Description: 获取验证码响应
 */
public class GetPhoneCodeResp extends BaseResponse<Boolean> {
    private static final long serialVersionUID = 1L;
}
