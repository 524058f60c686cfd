/*
 * Adds products to a user product category by sending the category id and the product ids string
 * to the add-sort-pro endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class AddSortProReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;

	public AddSortProReq(String id,String proId) {
		
		add("userProductClassifyId", id);
		add("productIds", proId);
		
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ADD_SORT_PRO;
	}

}
