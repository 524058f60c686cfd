/*
 * Request for the red page count at GET_RED_PAGE_COUNT, optionally narrowed by a type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetRedPageCountReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private int type;

	public GetRedPageCountReq(int type) {
		this.type = type;
		// Type 0 sends no type parameter at all, while type 2, for example, sends type=2.
		if (type != 0) {
			add("type", type + "");
		}
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.GET_RED_PAGE_COUNT;
	}
}
