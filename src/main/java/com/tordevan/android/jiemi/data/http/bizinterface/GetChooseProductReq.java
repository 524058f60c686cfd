/*
 * Request for the products under a buyer label, one page at a time: the constructor adds userId,
 * labelId, page and size, turning the two int values into decimal strings before adding them.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取买手标签下的商品
 */
public class GetChooseProductReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public GetChooseProductReq(String userId, String labelId, int page, int size) {
		add("userId", userId);
		add("labelId", labelId);
		add("page", String.valueOf(page));
		add("size", String.valueOf(size));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_CHOOSE_PRODUCT;
	}
}
