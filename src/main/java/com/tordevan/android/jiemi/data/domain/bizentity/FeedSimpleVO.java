/*
 * Read-only product summary: id, a BigDecimal price, and an image field whose name and getter are
 * both spelled proudctImg, so callers must use getProudctImg.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class FeedSimpleVO extends BaseVO {

	private String productId;
	private BigDecimal productPrice;
	private String proudctImg;

	public String getProductId() {
		return productId;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public String getProudctImg() {
		return proudctImg;
	}
}
