/*
 * Request to cancel or delete a purchase request, with an optional failReason. The type only
 * chooses the endpoint and is never sent as a parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 取消求购请求参数
 */
public class CancleSeekingPurchasingReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private int type = -1; // 0-取消求购  1-删除求购

	public CancleSeekingPurchasingReq(String seekingPurchasingId, int type) {
		this.type = type;
		add("seekingPurchasingId", seekingPurchasingId);
	}

	public CancleSeekingPurchasingReq(String seekingPurchasingId, String failReason, int type) {
		this.type = type;
		add("seekingPurchasingId", seekingPurchasingId);
		add("failReason", failReason);
	}

	@Override
	public String getUrl() {
		// type 0 maps to SEEKING_PURCHASING_CANCLE and 1 to SEEKING_PURCHASING_DEL; any other
		// value, including the default -1, returns null.
		if(type == 0) {
			return JMiCst.REQUEST_API.SEEKING_PURCHASING_CANCLE;
		} else if(type == 1) {
			return JMiCst.REQUEST_API.SEEKING_PURCHASING_DEL;
		}
		return null;
	}
}
