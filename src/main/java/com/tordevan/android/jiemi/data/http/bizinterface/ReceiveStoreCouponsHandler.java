/*
 * Handler for claiming a shop coupon: it passes the listener and userData to BaseHttpHandler and
 * declares ReceiveStoreCouponsResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 领取店铺优惠券
 *
 */
public class ReceiveStoreCouponsHandler extends BaseHttpHandler {

	public ReceiveStoreCouponsHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ReceiveStoreCouponsResp.class;
	}

}
