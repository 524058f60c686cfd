/*
 * Handler for the order shop coupon call: it passes the listener and user data to BaseHttpHandler
 * and reports OrderStoreCouponResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 订单店铺优惠券handler
 */
public class OrderStoreCouponHandler extends BaseHttpHandler {

	public OrderStoreCouponHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return OrderStoreCouponResp.class;
	}
}
