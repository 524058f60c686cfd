/*
 * Reply to the cart-amount change, carrying a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class CartModifyAmountResp extends BaseResponse<Boolean>
{

}
