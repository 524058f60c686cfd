/*
 * Duty payment request for the LOGISTICS_DUTY endpoint, answered with an order record.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsDutyReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public LogisticsDutyReq(String orderId, String type) {

		// A null or blank orderId is left out, while payType is always added.
		if (StringUtil.isNotBlank(orderId)) {
			add("orderId", orderId);
		}
		add("payType", type);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_DUTY;
	}

}
