/*
 * Holds a product id, an image URL string and a BigDecimal price, with getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class RecommendProductVO extends BaseVO {

	private String productId;
	private String productImgUrl;
	private BigDecimal price;

	public String getProductId() {
		return productId;
	}

	public String getProductImgUrl() {
		return productImgUrl;
	}

	public BigDecimal getPrice() {
		return price;
	}
}
