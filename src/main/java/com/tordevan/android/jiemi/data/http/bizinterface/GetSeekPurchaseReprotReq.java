/*
 * Request for the seek purchase report with no parameters, sent to the SEEK_REPORT endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetSeekPurchaseReprotReq extends BaseRequest {
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SEEK_REPORT;
	}
}
