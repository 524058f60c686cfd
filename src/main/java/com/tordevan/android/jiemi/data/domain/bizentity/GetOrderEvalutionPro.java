/*
 * Pairs the user with the list of order products to evaluate. Both fields are read only through
 * getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * 订单下得评价商品
 */
public class GetOrderEvalutionPro extends BaseVO {
	private UserInfoVONew user;
	private List<OrderEvaluationProVO> product;

	public List<OrderEvaluationProVO> getProduct() {
		return product;
	}

	public UserInfoVONew getUser() {
		return user;
	}
}
