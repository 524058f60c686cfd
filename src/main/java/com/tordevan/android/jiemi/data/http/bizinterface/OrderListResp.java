/*
 * Response type whose payload is a List of OrderItemVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderItemVO;

import java.util.List;

public class OrderListResp extends BaseResponse<List<OrderItemVO>>{
    
	

}
