/*
 * Request to GET_SERVER_CONFIG; the constructor always adds deviceType with the fixed string value
 * "3" before any sending.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ConfigReq extends BaseRequest{  
	
	public ConfigReq() {

		add("deviceType", "3");
	}

	@Override
    public String getUrl() {
		return JMiCst.REQUEST_API.GET_SERVER_CONFIG;
    }
}
