/*
 * Response for the duty call, carrying the resulting OrderVO as its payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;

public class LogisticsDutyResp extends BaseResponse<OrderVO> {

	private static final long serialVersionUID = 1L;

}
