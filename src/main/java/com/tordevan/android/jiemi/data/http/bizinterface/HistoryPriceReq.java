/*
 * Request whose URL is HISTORY_PRICE with the id appended, so setId must run before getUrl.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class HistoryPriceReq extends BaseRequest{
	
	private String id;
	
	public void setId(String id) {
		this.id = id;
	}

	@Override
	public String getUrl() {
		// Without a prior setId, string concatenation appends the text null.
		return JMiCst.REQUEST_API.HISTORY_PRICE + id;
	}

}
