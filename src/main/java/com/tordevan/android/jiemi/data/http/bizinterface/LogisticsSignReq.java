/*
 * Builds the logistics sign request: orderId is added only when not blank, payType is always
 * added, and getUrl returns the sign endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsSignReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public LogisticsSignReq(String orderId, String payType) {
		if (StringUtil.isNotBlank(orderId)) {
			add("orderId", orderId);
		}
		// The payType parameter is added even when the argument is null.
		add("payType", payType);
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_SIGN;
	}

}
