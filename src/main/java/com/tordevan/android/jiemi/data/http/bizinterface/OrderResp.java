/*
 * Response to an order request whose payload is a single OrderVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderVO;

public class OrderResp extends BaseResponse<OrderVO> {

	private static final long serialVersionUID = 5925417790089517756L;

}
