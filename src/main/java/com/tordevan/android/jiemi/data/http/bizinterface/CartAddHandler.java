/*
 * Handles replies to the cart-add call: getResponseClazz names CartAddResp as the reply type, and
 * the constructor passes the listener and caller data to BaseHttpHandler.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class CartAddHandler extends BaseHttpHandler {
	@Override
	public Class<?> getResponseClazz() {
		return CartAddResp.class;
	}
	public CartAddHandler(final HttpResponseListener httpListener, final Object userData) {
		super(httpListener, userData);
	}
}
