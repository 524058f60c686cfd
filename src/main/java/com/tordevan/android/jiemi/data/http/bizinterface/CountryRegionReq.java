/*
 * Request to the COUNTRY_INFOMATION endpoint; its empty constructor adds no parameters of its own,
 * so only the URL distinguishes it from other requests.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CountryRegionReq extends BaseRequest {

	public CountryRegionReq() {
	}

	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.COUNTRY_INFOMATION;
	}

	private static final long serialVersionUID = 5167556388246862629L;

}
