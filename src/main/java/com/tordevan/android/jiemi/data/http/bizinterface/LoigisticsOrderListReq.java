/*
 * Request for the logistics order list, filled by setters after construction rather than by the
 * constructor. Each setter adds one parameter (status, size, times or page), with numbers turned
 * into decimal strings. A setter that is never called adds nothing.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 转运订单列表
 */
public class LoigisticsOrderListReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public void setOrderStatus(String orderStatus) {
		add("status", orderStatus);
	}

	public void setSize(int size) {
		add("size", String.valueOf(size));
	}

	public void setTimes(long times) {
		add("times", String.valueOf(times));
	}

	public void setPage(int page) {
		add("page", String.valueOf(page));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_ORDER_LIST;
	}
}
