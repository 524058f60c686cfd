/*
 * Request to DELETE_LOGISTICS_ORDER that adds the logistics id under key id only when
 * StringUtil.isNotBlank accepts it; otherwise the request is sent with no id parameter at all.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class DeleteLogisticsOrderReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String userId;

	public DeleteLogisticsOrderReq(String logisticsId) {
		if (StringUtil.isNotBlank(logisticsId)) {
			add("id", logisticsId);
		}
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.DELETE_LOGISTICS_ORDER;
	}

}
