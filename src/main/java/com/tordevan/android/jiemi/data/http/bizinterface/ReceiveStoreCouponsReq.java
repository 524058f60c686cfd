/*
 * Request to claim a shop coupon: the constructor sends the id as shopRedPackageId and the second
 * argument as shopUserId.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 领取店铺优惠券请求对象
 *
 */
public class ReceiveStoreCouponsReq extends BaseRequest {
	private static final long serialVersionUID = 1L;
	
	public ReceiveStoreCouponsReq(String id, String uerid){
		add("shopRedPackageId", id);
		add("shopUserId", uerid);
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.RECEIVE_STORE_COUPONS;
	}
}
