/*
 * Sends one brand name as the brand parameter to the add-brand-tag endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class AddBrandTagReq extends BaseRequest {
	
	private static final long serialVersionUID = 1L;
	
	public AddBrandTagReq(String brand){
		add("brand", brand);
	}
	
	private String brand;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ADD_BRAND_TAG;
	}
	
}
