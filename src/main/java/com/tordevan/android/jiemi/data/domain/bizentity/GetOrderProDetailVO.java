/*
 * Holds one order's number, its paid fee as a BigDecimal, and its OrderPVO line details. The class
 * has getters only, so nothing here changes them.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class GetOrderProDetailVO extends BaseVO {
	private String orderNo;
	private BigDecimal paidFee;
	private List<OrderPVO> detail;

	public String getOrderNo() {
		return orderNo;
	}

	public BigDecimal getPaidFee() {
		return paidFee;
	}

	public List<OrderPVO> getDetail() {
		return detail;
	}
}
