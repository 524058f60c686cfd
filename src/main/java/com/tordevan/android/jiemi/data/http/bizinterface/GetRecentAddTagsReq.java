/*
 * Request for recently added tags with no parameters, sent to the RECENT_ADD_TAGS endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetRecentAddTagsReq extends BaseRequest{

	private static final long serialVersionUID = 1L;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.RECENT_ADD_TAGS;
	}

}
