/*
 * Builds the product-detail request for LOGISTICS_PRODUCT_ADDRESS: each OrderPVO is copied into a
 * small Product record, the records are serialized with Gson into one logdetails JSON string, and
 * that string goes out with the orderId plus an optional weight and remark.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.OrderPVO;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class LogisticsProductReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private String userId;

	public LogisticsProductReq(String orderId, List<OrderPVO> product, String productweight, String remark) {

		// orderId is added with each optional field and once more at the end, so it is present
		// even when weight and remark are both blank.
		if (StringUtil.isNotBlank(productweight)) {
			add("orderId", orderId);
			add("productweight", productweight);
		}

		if (StringUtil.isNotBlank(remark)) {
			add("orderId", orderId);
			add("remark", remark);
		}

		List<Product> productId = new ArrayList<>();

		// product must not be null; an empty list sends logdetails as an empty JSON array.
		for (int i = 0; i < product.size(); i++) {
			Product product2 = new Product();
			// Amount and price are turned into strings with String.valueOf before serialization.
			product2.amount = String.valueOf(product.get(i).getAmount());
			product2.productname = product.get(i).getProductName();
			product2.price = String.valueOf(product.get(i).getPrice());
			product2.productId = product.get(i).getProductId();
			productId.add(product2);
		}
		// products are sent as a JSON array
		add("logdetails", new Gson().toJson(productId));
		add("orderId", orderId);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.LOGISTICS_PRODUCT_ADDRESS;
	}

	/**
	 * These field names become the JSON keys inside logdetails, so renaming one changes what the
	 * server receives.
	 */
	class Product {

		String amount;
		String price;
		String productId;
		String productname;

	}
}
