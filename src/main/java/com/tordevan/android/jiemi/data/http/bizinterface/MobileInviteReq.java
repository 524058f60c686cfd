/*
 * Request that invites a friend by text message: the constructor adds the sender and receiver
 * names, the phone, the content and phoneType, the last as a decimal string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 短信邀请好友
 */
public class MobileInviteReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public MobileInviteReq(String fromName, String toName, String phone, int phoneType, String content) {
		add("fromName", fromName);
		add("toName", toName);
		add("phone", phone);
		add("phoneType", String.valueOf(phoneType));
		add("content", content);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.MOBILE_INVITE;
	}
}
