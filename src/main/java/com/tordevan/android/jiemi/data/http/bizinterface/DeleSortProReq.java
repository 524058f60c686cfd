/*
 * Request to DELE_SORT_PRO sending two strings unchanged, id and productIds; the class does not
 * split or check productIds, so its format is up to the caller.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DeleSortProReq extends BaseRequest{  
	
	/**
	 * 构造方法
	 */
	public DeleSortProReq(String id,String productIds) { 
		add("id", id);
		add("productIds", productIds);
	}
	

	@Override
    public String getUrl() {
 
		return JMiCst.REQUEST_API.DELE_SORT_PRO;
    }

	private static final long serialVersionUID = 1L;

}
