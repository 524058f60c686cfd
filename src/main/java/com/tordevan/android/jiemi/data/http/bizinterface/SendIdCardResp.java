package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 快递填写身份证响应
 */

public class SendIdCardResp extends BaseResponse<Boolean> {
   
}
