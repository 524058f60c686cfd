/*
 * Builds the request that reports an exception on an order. The constructor adds orderId,
 * exceptionId and content with no blank checks, so null arguments reach add as given. getUrl
 * returns the send-exception endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class LogisticsSendExceptionReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * @param orderId
	 *            订单id
	 * @param exceptionId
	 *            异常id
	 * @param content
	 *            异常描述
	 */
	public LogisticsSendExceptionReq(String orderId, String exceptionId, String content) {
		add("orderId", orderId);
		add("exceptionId", exceptionId);
		add("content", content);
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SEND_LOGISTICS_EXCEPTION;
	}
}
