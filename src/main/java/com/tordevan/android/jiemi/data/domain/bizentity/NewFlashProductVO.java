/*
 * Describes one product entry: id, image URL, count and price, all read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class NewFlashProductVO extends BaseVO {

	private int productCount;
	private String productId;
	/**
	 * BigDecimal keeps the price exact in decimal; it stays null if never assigned.
	 */
	private BigDecimal price;
	private String productImgUrl;
	public int getProductCount() {
		return productCount;
	}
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
