/*
 * Request by which a seller changes an order's receive address: the constructor adds orderId and
 * eight address fields, each under its own name. Unlike SaveReceiveAddressReq it takes plain
 * strings rather than an AddressVO, and it sends no identity-card fields.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 卖家修改订单收货地址
 */
public class SellerChangeReceiveAddressReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	public SellerChangeReceiveAddressReq(String orderId, String consignee, String phone, String zipCode, String detailAddress, String addressArea, String province, String city, String district) {
		add("orderId", orderId);
		add("consignee", consignee);
		add("phone", phone);
		add("zipCode", zipCode);
		add("detailAddress", detailAddress);
		add("addressArea", addressArea);
		add("province", province);
		add("city", city);
		add("district", district);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SELLER_CHANGE_RECEIVE_ADDRESS;
	}
}
