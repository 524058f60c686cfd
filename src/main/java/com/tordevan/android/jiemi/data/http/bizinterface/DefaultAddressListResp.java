/*
 * Response whose payload is a list of AddressVO, unlike DefaultAddressResp which holds one;
 * DefaultAddressListHandler returns this class as its response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;

import java.util.List;

public class DefaultAddressListResp extends BaseResponse<List<AddressVO>>{  

	private static final long serialVersionUID = 1L;

	public DefaultAddressListResp(){
		super();
	}
}
