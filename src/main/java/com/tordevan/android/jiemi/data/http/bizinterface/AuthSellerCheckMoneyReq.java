/*
 * Builds the request confirming a seller's payment amount. The constructor adds userId and
 * checkMoneyAmount as parameters through BaseRequest.add, and getUrl names the endpoint from
 * JMiCst.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 认证卖家: 确认打款金额
 */
public class AuthSellerCheckMoneyReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public AuthSellerCheckMoneyReq(String uid, String checkMoneyAmount) {
		add("userId", uid);
		// The amount is sent as the String given, with no format or range check here.
		add("checkMoneyAmount", checkMoneyAmount);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.AUTH_SELLER_CHECK_MONEY;
	}
}
