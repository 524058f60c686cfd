package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 发送设备Token接口
 */
public class SendDeviceTokenResp extends BaseResponse<Boolean> {

}
