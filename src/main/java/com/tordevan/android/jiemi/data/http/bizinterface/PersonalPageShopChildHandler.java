/*
 * Handler for the personal-page item and coupon call: it passes the listener and userData to
 * BaseHttpHandler and declares PersonalPageShopChildResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 物品/优惠券
 *
 */
public class PersonalPageShopChildHandler extends BaseHttpHandler {

	public PersonalPageShopChildHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return PersonalPageShopChildResp.class;
	}

}
