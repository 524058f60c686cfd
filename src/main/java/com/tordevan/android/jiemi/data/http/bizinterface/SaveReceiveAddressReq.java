/*
 * Request that saves a receive address, either adding a new one or updating an existing one, as
 * picked by AddressOperateType. The constructor copies each AddressVO field into a parameter of
 * the same name, so the address and the type must both be non-null.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;

/**
 * 保存收货地址
 */
public class SaveReceiveAddressReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	/** 操作类型 */
	public static enum AddressOperateType {
		UPDATE, ADD
	}

	public SaveReceiveAddressReq(AddressOperateType type, AddressVO address) {
		// The enum constant's name, "UPDATE" or "ADD", is what is sent as operateType.
		add("operateType", type.toString());
		add("id", address.getId());
		add("consignee", address.getConsignee());
		add("phone", address.getPhone());
		add("zipCode", address.getZipCode());
		add("detailAddress", address.getDetailAddress());
		add("addressArea", address.getAddressArea());
		add("province", address.getProvince());
		add("city", address.getCity());
		add("district", address.getDistrict());
		add("idName", address.getIdName());
		add("idNum", address.getIdNum());
		add("frontIdUri", address.getFrontIdUri());
		add("backIdUri", address.getBackIdUri());
		// The default flag is sent as the text "true" or "false" through String.valueOf.
		add("isDefault", String.valueOf(address.isDefault()));
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SAVE_RECEIVE_ADDRESS;
	}
}
