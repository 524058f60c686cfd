/*
 * Response whose payload is a list of OrderItemVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;

import java.util.List;

public class OrderRefundListResp extends BaseResponse<List<OrderItemVO>> {
}
