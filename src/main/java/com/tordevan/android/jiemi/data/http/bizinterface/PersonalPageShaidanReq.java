/*
 * Request for the personal-page Shaidan list: the constructor adds userId and lastId as
 * parameters, and getUrl returns the PERSONAL_PAGE_SHOP_SHAIDAN endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 个人主页-晒单请求参数对象
 *
 */
public class PersonalPageShaidanReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;

	public PersonalPageShaidanReq(String userId, String lastId){
		add("userId", userId);
		add("lastId", lastId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PERSONAL_PAGE_SHOP_SHAIDAN;
	}
}
