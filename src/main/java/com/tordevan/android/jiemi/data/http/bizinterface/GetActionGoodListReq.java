/*
 * Builds the action-goods list request in one of two forms: by page, with size fixed at 30, or by
 * productName alone, with no paging parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetActionGoodListReq extends BaseRequest {

	private static final long serialVersionUID = 1L;


	/**
	 * @param page
	 */
	public GetActionGoodListReq(int page) {
		super();
		 add("page", String.valueOf(page));
		 add("size","30");
	}

	/**
	 * @param name
	 */
	public GetActionGoodListReq(String name) {
		super();
		add("productName", name);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_ACTION_GOODS_LIST;
	}
	
}
