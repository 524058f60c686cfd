/*
 * Requests a page of products for one user id, sent as id and page; setType can add a type
 * parameter but never writes the type field, which stays 0.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetAutherProductReq extends BaseRequest {
	
	
	private int type;
	
	/**
	 * @param uid
	 * @param page 
	 */
	public GetAutherProductReq(String uid, int page) {
		add("id", uid);
		add("page", String.valueOf(page));
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		
		add("type", String.valueOf(type));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_AUTH_PRODUCT;
	}
}
