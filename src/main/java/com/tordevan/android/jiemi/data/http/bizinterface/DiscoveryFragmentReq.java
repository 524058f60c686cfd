/*
 * Request with no parameters that always targets the DISCOVERY endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DiscoveryFragmentReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.DISCOVERY;
	}
	
}
