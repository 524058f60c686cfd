/*
 * Response whose payload is a nested list, that is, a list of OrderConfirmPopVO lists.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.OrderConfirmPopVO;

import java.util.List;

public class OrderStoreCouponResp extends BaseResponse<List<List<OrderConfirmPopVO>>> {
	private static final long serialVersionUID = 1L;
}
