/*
 * Read-only product with id, image, description and two BigDecimal prices, price and regularPrice,
 * which read null when absent.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class HotProductVO extends BaseVO {

	private String id;
	private String productImg;
	private String description;
	private BigDecimal price;
	private BigDecimal regularPrice;

	public String getId() {
		return id;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getDescription() {
		return description;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}
}
