/*
 * Builds the request that changes a SKU's cart amount, sending skuId and the amount as strings to
 * CART_MODIFY_AMOUNT; an amount of 5 goes as "5".
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class CartModifyAmountReq extends BaseRequest
{
	public CartModifyAmountReq(String skuId,int amount)
	{
		add("skuId", skuId);
		add("amount", String.valueOf(amount));
	}
	private static final long serialVersionUID = -1192612267108334741L;

	@Override
	public String getUrl()
	{
		return JMiCst.REQUEST_API.CART_MODIFY_AMOUNT;
	}

}
