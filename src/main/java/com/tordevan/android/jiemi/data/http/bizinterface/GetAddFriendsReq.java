package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 推荐人
 */
public class GetAddFriendsReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Adds no parameters, so the request carries none of its own and only targets the ADD_FRIENDS
	 * endpoint.
	 */
	public GetAddFriendsReq() {

	}



	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ADD_FRIENDS;
	}

}
