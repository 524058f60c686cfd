package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 绑定第三方账号的响应值
 *
 */
public class BindAccountResp extends BaseResponse<Boolean> {
}
