/*
 * Response holding a single AddressVO payload; DefaultAddressHandler returns this class from
 * getResponseClazz as its response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;

public class DefaultAddressResp extends BaseResponse<AddressVO>{  

	private static final long serialVersionUID = 1L;

	public DefaultAddressResp(){
		super();
	}
}
