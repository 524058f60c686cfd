/*
 * Summarizes a product shown in a show-order post: the order id, the seller's id, name, roles and
 * avatar, and the product's id, name, image and price. Every member is a getter, so values come
 * only from how the object is filled.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class ShaiDanProVO extends BaseVO{
	private String orderId;
	private String sellerId;
	private String sellerName;
	/**
	 * This is a boxed Long, so it is null when absent instead of defaulting to 0.
	 */
	private Long sellerRoles;
	private String sellerAvatar;
	private String productId;
	private String productName;
	private String productImg;
	/**
	 * BigDecimal keeps the price exact, free of binary floating-point rounding.
	 */
	private BigDecimal productPrice;
	
	public String getOrderId() {
		return orderId;
	}
	public String getSellerId() {
		return sellerId;
	}
	public String getSellerName() {
		return sellerName;
	}
	public Long getSellerRoles() {
		return sellerRoles;
	}
	public String getSellerAvatar() {
		return sellerAvatar;
	}
	public String getProductId() {
		return productId;
	}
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
