/*
 * Request for personal info whose endpoint depends on the global guest flag at the moment getUrl
 * is called. Its setters store each value and add it as a parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.cache.Global;

public class PersonalInfoReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	private String deviceId;// String 设备id
	/** 登录用户Id if 登录用户 */
	private String perId;
	private boolean details;

	public String getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
		add("deviceId", deviceId);

	}

	public String getPerId() {
		return perId;
	}

	public void setPerId(String perId) {
		this.perId = perId;
		// Sent under the key id, not perId.
		add("id", perId);
	}

	public boolean getDetails() {
		return details;
	}

	public void setDetails(boolean details) {
		this.details = details;
		// The boolean goes out as the text "true" or "false".
		add("details", String.valueOf(details));
	}

	@Override
	public String getUrl() {
		// 游客使用游客信息接口,登录用户使用个人资料接口
		return Global.isGuest_User() ? JMiCst.REQUEST_API.GUEST_PERSONALINFO : JMiCst.REQUEST_API.AUTH_PERSONALINFO;
	}

}
