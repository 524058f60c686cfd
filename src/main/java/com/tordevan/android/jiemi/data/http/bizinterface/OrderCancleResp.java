/*
 * Response type for the order-cancel call, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class OrderCancleResp extends BaseResponse<Boolean>{

	private static final long serialVersionUID = 1L;

	
}
