/*
 * Read-only product record with id, name, image url and a BigDecimal price; unset fields read
 * null.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class HisProductVO extends BaseVO {

	private String productId;
	private String productName;
	private String productImgUrl;
	private BigDecimal price;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImgUrl() {
		return productImgUrl;
	}

	public BigDecimal getPrice() {
		return price;
	}
}
