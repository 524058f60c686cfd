/*
 * Describes one product in a timed sale: ids, name, image, three BigDecimal prices, stock counts,
 * sale ids and text, seller, three time values and three int flags. Some fields can be reassigned
 * through setters: name, image, sale and regular price, product count, times, and the three flags.
 * Others, such as price, amount and the sale ids, are only read. Nothing here ties the values
 * together, so setting a price or time never updates any other field.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class QBProductNewVO extends BaseVO {

	private String productId;
	private String productName;
	private String productImg;
	/**
	 * Three separate prices. price has no setter, while flashSalesPrice and regularPrice do, so
	 * only the latter two can be replaced on an existing object.
	 */
	private BigDecimal price;
	private BigDecimal flashSalesPrice;
	private BigDecimal regularPrice;
	/**
	 * amount and productCount are independent ints, and only productCount has a setter.
	 */
	private int amount;
	private int productCount;
	private String flashSalesId;
	private String flashSalesProductId;
	private String flashText;
	private String sellerName;
	private String sellerAvatar;
	/**
	 * Three longs with setters. The class does not check that startDate is before endDate or
	 * compare either with serviceTime.
	 */
	private long serviceTime;
	private long startDate;
	private long endDate;
	/**
	 * isRemind, interFace and product_type are ints stored and returned unchanged. Any value is
	 * accepted, not only 0 or 1.
	 */
	private int isRemind;
	private int interFace;
	private int product_type;

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public BigDecimal getFlashSalesPrice() {
		return flashSalesPrice;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}

	public int getAmount() {
		return amount;
	}

	public int getProductCount() {
		return productCount;
	}

	public String getFlashSalesId() {
		return flashSalesId;
	}

	public String getFlashSalesProductId() {
		return flashSalesProductId;
	}

	public String getFlashText() {
		return flashText;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getSellerAvatar() {
		return sellerAvatar;
	}

	public long getServiceTime() {
		return serviceTime;
	}

	public long getStartDate() {
		return startDate;
	}

	public long getEndDate() {
		return endDate;
	}

	public int getIsRemind() {
		return isRemind;
	}

	/**
	 * Overwrites the flag in place. Readers of this same object see the new value at once.
	 */
	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public int getInterFace() {
		return interFace;
	}

	public void setInterFace(int interFace) {
		this.interFace = interFace;
	}

	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public void setFlashSalesPrice(BigDecimal flashSalesPrice) {
		this.flashSalesPrice = flashSalesPrice;
	}

	public void setRegularPrice(BigDecimal regularPrice) {
		this.regularPrice = regularPrice;
	}

	public void setProductCount(int productCount) {
		this.productCount = productCount;
	}

	public void setServiceTime(long serviceTime) {
		this.serviceTime = serviceTime;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(long endDate) {
		this.endDate = endDate;
	}
}
