/*
 * Builds the personal-page news request: the constructor adds userId, lastId and the int type,
 * turned into text, as parameters, and getUrl returns the PERSONAL_PAGE_SHOP_NEWS endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 个人主页 - 购物圈 - 困惑 爱好 生活请求
 */
public class PersonalPageNewsReq extends BaseRequest {	
	private static final long serialVersionUID = 1L;

	public PersonalPageNewsReq(String userId, String lastId, int type){
		add("userId", userId);
		add("lastId", lastId);
		add("type", String.valueOf(type));
	}	
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PERSONAL_PAGE_SHOP_NEWS;
	}
}
