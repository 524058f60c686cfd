/*
 * Builds the receive-duty request. The constructor adds orderId only when StringUtil.isNotBlank
 * accepts it and always adds phone; getUrl returns the receive-duty endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsReceiveDutyReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * @param orderId
	 *            订单id
	 * @param phone
	 *            用户手机号码
	 */
	public LogisticsReceiveDutyReq(String orderId, String phone) {
		if (StringUtil.isNotBlank(orderId)) {
			add("orderId", orderId);
		}
		// The phone parameter is added even when the argument is null.
		add("phone", phone);
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_RECEIVE_DUTY;
	}

}
