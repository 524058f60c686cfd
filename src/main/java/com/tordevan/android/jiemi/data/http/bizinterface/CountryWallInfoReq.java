/*
 * Request to COUNTRY_WALL with no constructor and no added parameters; getUrl alone sets what the
 * request asks for.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CountryWallInfoReq extends BaseRequest {

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.COUNTRY_WALL;
	}

	private static final long serialVersionUID = 6014758662823782906L;

}
