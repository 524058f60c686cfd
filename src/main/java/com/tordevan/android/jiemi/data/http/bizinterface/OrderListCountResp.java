/*
 * Response type for the order-count call, whose payload is an OrderCountVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderCountVO;

public class OrderListCountResp extends BaseResponse<OrderCountVO>{

}
