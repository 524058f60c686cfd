/*
 * Describes a group-buy product: its product, group product, seller, shop and SKU ids, name and
 * image, price, status and a per-user purchase limit.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class CanPinDanVO extends BaseVO {

	/**
	 * amount has no description. It is an int separate from the BigDecimal productPrice, and
	 * nothing here ties the two together.
	 */
	private int amount;
	/**
	 * 商品价格
	 */
	private BigDecimal productPrice;
	/**
	 * 卖家id
	 */
	private String sellerId;
	/**
	 * 商品id
	 */
	private String productId;
	/**
	 * 商品头像
	 */
	private String productImg;
	/**
	 * 拼单商品id
	 */
	private String groupProductId;
	/**
	 * 店铺id
	 */
	private String shopId;
	/**
	 * 商品名称
	 */
	private String productName;
	/**
	 * 规格id
	 */
	private String skuId;
	/**
	 * 拼单状态
	 */
	private String status;
	/**
	 * 拼单用户允许拼单商品的最大个数
	 */
	private int maxBuyNum;

	public int getAmount() {
		return amount;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getGroupProductId() {
		return groupProductId;
	}

	public String getShopId() {
		return shopId;
	}

	public String getProductName() {
		return productName;
	}

	public String getSkuId() {
		return skuId;
	}

	/**
	 * status is a String rather than a numeric code, so comparisons must use equals, not ==.
	 */
	public String getStatus() {
		return status;
	}

	/**
	 * Nothing in this class checks amount or any chosen quantity against maxBuyNum. Any
	 * enforcement happens in the code that reads it.
	 */
	public int getMaxBuyNum() {
		return maxBuyNum;
	}

	/**
	 * @return productPrice
	 */
	public BigDecimal getProductPrice() {
		return productPrice;
	}
}
