/*
 * Order search request for the ORDER_SEARCH API; the constructor sets all four parameters and
 * sends page and queryType as decimal text.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class OrderSearchReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	public OrderSearchReq(String type, int page, String word, int queryType) {
		add("type", type);
		add("page", String.valueOf(page));
		add("word", word);
		add("queryType", String.valueOf(queryType));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_SEARCH;
	}

}
