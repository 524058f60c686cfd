/*
 * Request to ONLINE_CS; the constructor only calls the base constructor and adds no parameters.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CustomServiceReq extends BaseRequest{  

	/**
	 * 构造方法
	 */
	public CustomServiceReq() {
		super();  
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ONLINE_CS;
	}

}
