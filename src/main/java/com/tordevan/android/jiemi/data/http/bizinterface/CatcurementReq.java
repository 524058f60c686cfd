/*
 * Builds the category request for the CATEGORY address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CatcurementReq extends BaseRequest{	
	private static final long serialVersionUID = 1L;
	private int version = 0;
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.CATEGORY;
	}
	
	/**
	 * The version parameter is added only here, so a request that never calls this sends no
	 * version, even though the field starts at 0.
	 */
	public void setVersion(int version) {
		this.version = version;
		add("version", String.valueOf(version));
	}
}
