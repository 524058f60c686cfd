/*
 * Paged request to the PERSONAL_PAGE_MORE_FOLLOW API; the constructor adds pageUserId, and the
 * page number as decimal text.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class PersonalPageMyFollowReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public PersonalPageMyFollowReq(String pageUserId, int page) {
		add("pageUserId", pageUserId);
		add("page", String.valueOf(page));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PERSONAL_PAGE_MORE_FOLLOW;
	}
}
