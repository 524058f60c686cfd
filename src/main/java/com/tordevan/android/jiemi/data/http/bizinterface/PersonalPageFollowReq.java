/*
 * Request to the PERSONAL_PAGE_FOLLOW API whose only parameter is the id given to the constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class PersonalPageFollowReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public PersonalPageFollowReq(String id) {
		add("id", id);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PERSONAL_PAGE_FOLLOW;
	}
}
