/*
 * Asks the ORDER_STORE_COUPON API for a shop's coupons at a given order price.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.math.BigDecimal;

public class OrderStoreCouponReq extends BaseRequest {

	public OrderStoreCouponReq(String shopUserId, double price) {
		add("shopUserId", shopUserId);
		// The double goes through String.valueOf, so 12.5 becomes "12.5" and 10 becomes "10.0".
		add("price", String.valueOf(price));
	}

	String shopUserId; // 店铺用户id
	BigDecimal price;

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.ORDER_STORE_COUPON;
	}

}
