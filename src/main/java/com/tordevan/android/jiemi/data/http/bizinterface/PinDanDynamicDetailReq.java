/*
 * Request for PinDan dynamic details, filled through setters: setId sends groupProductId,
 * setmainUserId sends mainUserId and setshareUserId sends shareUserId. getUrl returns
 * PRO_PIN_DAN_DYNAMIC_DETAIL.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 拼单动态详情请求参数对象
 *
 */
public class PinDanDynamicDetailReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String id;

	public void setId(String id){
		add("groupProductId", id);
	}
	public void setmainUserId(String id){
		add("mainUserId", id);
	}
	public void setshareUserId(String id){
		add("shareUserId", id);
	}
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PRO_PIN_DAN_DYNAMIC_DETAIL ;
	}
}
