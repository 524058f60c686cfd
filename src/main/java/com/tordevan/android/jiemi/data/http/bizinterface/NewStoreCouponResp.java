/*
 * Response type for creating a store coupon, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class NewStoreCouponResp extends BaseResponse<Boolean>{

	
}
