/*
 * Response type for order details, whose payload is a single OrderDetailVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderDetailVO;

public class OrderDetailResp extends BaseResponse<OrderDetailVO> {

	private static final long serialVersionUID = 1L;
}
