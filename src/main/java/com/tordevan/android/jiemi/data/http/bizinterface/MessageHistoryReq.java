/*
 * Builds the paged message-history request. It adds types, oldTime, size and the upOrDown mode as
 * strings.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class MessageHistoryReq extends BaseRequest {

	public MessageHistoryReq(String types, long oldTime, int size, String mode) {
		// A null types argument makes toString throw NullPointerException.
		add("types", types.toString());
		add("oldTime", String.valueOf(oldTime));
		add("size", String.valueOf(size));
		add("upOrDown", mode);
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.MESSAGE_HISTORY;
	}

}
