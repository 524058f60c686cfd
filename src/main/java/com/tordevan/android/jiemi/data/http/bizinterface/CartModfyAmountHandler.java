/*
 * Handles replies to the cart-amount change: getResponseClazz names CartModifyAmountResp as the
 * reply type, and the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CartModfyAmountHandler extends BaseHttpHandler {
	@Override
	public Class<?> getResponseClazz() {
		return CartModifyAmountResp.class;
	}
	public CartModfyAmountHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}
}
