/*
 * Response carrying a single AddressVO as the address lookup payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.AddressVO;

public class LogisticsAddressResp extends BaseResponse<AddressVO> {

	private static final long serialVersionUID = 1L;

}
