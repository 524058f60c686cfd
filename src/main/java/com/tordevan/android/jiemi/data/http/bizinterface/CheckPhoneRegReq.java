/*
 * Builds the request asking whether a phone number is registered. The constructor adds the phone,
 * and an optional setCheck call adds the check flag.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 检查手机号是否已注册; setCheck(true)时检查手机号是否可用
 */
public class CheckPhoneRegReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public CheckPhoneRegReq(String phone) {
		add("phone", phone);
	}

	public void setCheck(boolean check) {
		// String.valueOf turns the flag into the text true or false before it is added. If
		// setCheck is never called, no check parameter is sent.
		add("check", String.valueOf(check));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CHECK_PHONE_REG;
	}
}
