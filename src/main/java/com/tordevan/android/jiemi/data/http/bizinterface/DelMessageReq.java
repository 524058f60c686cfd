/*
 * Request to DELETE_MESSAGE that sends the caller's pushIds string unchanged under key pushIds;
 * the class does no splitting or joining, so the caller must format several ids itself.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DelMessageReq extends BaseRequest{  
	
	/**
	 * 构造方法
	 */
	public DelMessageReq(String pushIds) { 
		add("pushIds", pushIds);
	}

	/**
	 * 获取请求URL
	 * @return 请求URL
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.DELETE_MESSAGE;
	}

}
