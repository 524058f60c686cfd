/*
 * Paged request for past receive addresses at LOGISTICS_HISTORY_RECEIVE_ADDRESS; page and size are
 * sent only once their setters are called.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LogisticsHistoryReceiveAddressReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;

	private String userId;
	
	/**
	 * The int is sent as text, so setPage(2) adds page with the value 2.
	 */
	public void setPage(int page)
	{
		add("page", String.valueOf(page));
	}
	
	public void setSize(int size)
	{
		add("size", String.valueOf(size));
	}
	
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_HISTORY_RECEIVE_ADDRESS;
	}
}
