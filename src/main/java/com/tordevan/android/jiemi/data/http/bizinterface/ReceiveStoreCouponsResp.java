/*
 * Response wrapper whose BaseResponse payload is typed as a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 领取店铺优惠券返回对象
 *
 */
public class ReceiveStoreCouponsResp extends BaseResponse<Boolean> {
	private static final long serialVersionUID = 1L;
	
}
