/*
 * Read-only product snapshot with name, image and a BigDecimal price that reads null when unset.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class GoodsActiveVO extends BaseVO {

	private String productName;
	private String productImg;
	private BigDecimal productPrice;

	public String getProductName() {
		return productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}
}
