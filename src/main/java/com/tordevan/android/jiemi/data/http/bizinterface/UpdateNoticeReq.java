/*
 * Request that sends one notice text under the shopNotice parameter key to the update-notice API
 * address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UpdateNoticeReq extends BaseRequest{
	private static final long serialVersionUID = 1L;

	public UpdateNoticeReq(String notice) {
		add("shopNotice", notice);
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.UPDATE_NOTICE;
	}

}
