/*
 * Request for a PinDan result: setId sends its argument under the batchPayNo key, and getUrl
 * returns the PRO_PIN_DAN_SUCCESS endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 拼单结果请求参数对象
 *
 */
public class PinDanSuccessReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String id;

	public void setId(String id){
		add("batchPayNo", id);
	}
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.PRO_PIN_DAN_SUCCESS ;
	}
}
