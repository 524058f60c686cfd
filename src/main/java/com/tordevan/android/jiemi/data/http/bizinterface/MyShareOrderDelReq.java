/*
 * Request that deletes one of the user's share orders. setShareOrderId passes the id to add under
 * the key shareOrderId, and getUrl returns the DEL_MY_SHARE_ORDER endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class MyShareOrderDelReq extends BaseRequest {

	private String shareOrderId;

	/**
	 * @param shareOrderId the shareOrderId to set
	 */
	public void setShareOrderId(String shareOrderId) {
		add("shareOrderId",shareOrderId);
	}

	/* (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.DEL_MY_SHARE_ORDER;
	}
	
	
	

}
