/*
 * Holds a product's id, name and image with a share-order id. It has getters only, so every value
 * is set by means outside this class's methods.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class OrderEvaluationProVO extends BaseVO {

	private String productId;
	private String productName;
	private String productImg;
	private String shareOrderId;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getShareOrderId() {
		return shareOrderId;
	}
}
