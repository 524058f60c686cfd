/*
 * Creates a product category by sending its name as productClassifyName to the add-sort endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class AddSortReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public AddSortReq(String productClassifyName) {
		add("productClassifyName", productClassifyName);
	}
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ADD_SORT;
	}

}
