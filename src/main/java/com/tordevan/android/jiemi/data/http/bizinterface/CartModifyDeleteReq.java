/*
 * Builds the cart-delete request, sending one id parameter to the CART_DELETE address.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CartModifyDeleteReq extends BaseRequest
{
	public CartModifyDeleteReq(String id)
	{
		add("id", id);
	}
	private static final long serialVersionUID = -1192612267108334741L;

	@Override
	public String getUrl()
	{
		return JMiCst.REQUEST_API.CART_DELETE;
	}

}
