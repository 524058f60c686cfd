/*
 * Response type for the sign call, typed with an OrderVO result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;

public class LogisticsSignResp extends BaseResponse<OrderVO> {

	private static final long serialVersionUID = 1L;

}
