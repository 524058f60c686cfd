/*
 * Request for the user's own goods, one page at a time: the constructor adds uid, canPurchase,
 * page and type, with page turned into a decimal string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 获取我的商品
 */
public class GetMyGoodsReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public GetMyGoodsReq(String uid, String canPurchase, int page, String type) {
		add("uid", uid);
		add("canPurchase", canPurchase);
		add("page", String.valueOf(page));
		add("type", type);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_MY_GOODS;
	}
}
