/*
 * Handler for creating a store coupon: it forwards the listener and userData to BaseHttpHandler
 * and names NewStoreCouponResp as the response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class NewStoreCouponHandler extends BaseHttpHandler{

	public NewStoreCouponHandler(HttpResponseListener responseListener, Object userData) {
		super(responseListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return NewStoreCouponResp.class;
	}

}
