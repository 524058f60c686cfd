/*
 * Response type for the order list, whose payload is a single OrderItemNewVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemNewVO;

public class OrderListNewResp extends BaseResponse<OrderItemNewVO>{

}
