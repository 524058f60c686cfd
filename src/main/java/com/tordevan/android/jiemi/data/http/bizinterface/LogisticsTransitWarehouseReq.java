/*
 * Builds the transit-warehouse query. The constructor sends logisticsId only when it is not blank,
 * and getUrl returns the warehouse endpoint constant.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class LogisticsTransitWarehouseReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private String userId;// 用户ID

	public LogisticsTransitWarehouseReq(String logisticsId) {
		if (StringUtil.isNotBlank(logisticsId)) {
			// The parameter key solDetailId differs from the argument name.
			add("solDetailId", logisticsId);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_TRANSIT_WARE_HOUSE;
	}

}
