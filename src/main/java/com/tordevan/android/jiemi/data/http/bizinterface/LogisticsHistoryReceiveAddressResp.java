/*
 * Response whose payload is a list of AddressVO entries for past receive addresses.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;

import java.util.List;

public class LogisticsHistoryReceiveAddressResp extends BaseResponse<List<AddressVO>> {
	
	private static final long serialVersionUID = 1L;
}
