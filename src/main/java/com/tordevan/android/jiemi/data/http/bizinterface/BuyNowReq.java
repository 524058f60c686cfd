/*
 * Sends checkout lookup parameters to BUY_NOW. The flashSaleId argument goes out as flashSalesId
 * and proId as productId, in a different order from the arguments.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 据购物车商品id查询购买详情（结算）的请求参数
 *
 */
public class BuyNowReq extends BaseRequest {

	public BuyNowReq(String userId, String proId, String flashSaleId, String flashSalesProductId) {
		add("userId", userId);
		add("flashSalesId", flashSaleId);
		add("productId", proId);
		add("flashSalesProductId", flashSalesProductId);// 参加活动的商品参数id--拼单及闪购使用到
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.BUY_NOW;
	}
}
