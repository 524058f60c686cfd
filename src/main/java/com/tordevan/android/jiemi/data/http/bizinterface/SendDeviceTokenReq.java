/*
 * Request that uploads the device token as its only parameter to the SEND_DEVICE_TOKEN endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 发送设备Token接口
 */
public class SendDeviceTokenReq extends BaseRequest {

	public SendDeviceTokenReq(String deviceToken) {
		add("deviceToken", deviceToken);
    }
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SEND_DEVICE_TOKEN;
	}

}
