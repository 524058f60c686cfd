/*
 * Request for a product's detail, filled by setters: setId adds "id", and setflag adds the int
 * flag as a decimal string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 商品详情
 */
public class ProDetailReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public void setId(String id) {
		add("id", id);
	}

	public void setflag(int flag) {
		add("flag", String.valueOf(flag));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PRO_DETAIL;
	}
}
