/*
 * Describes one product line of an order: ids, name, image, brand, classify name, country, price,
 * amount, item fee and two flags. Only the product name, price, amount and item fee can be changed
 * through this class. All other fields are read-only here.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class OrderPVO extends BaseVO {

	private String id;
	private String productId;
	private String productName;
	private String productImg;
	private String brandName;
	private String classifyName;
	private String fromCountry;
	/**
	 * Price and item fee are doubles, so decimal amounts are held in binary floating point rather
	 * than exactly.
	 */
	private double price;
	private int amount;
	private double itemFee;
	private int newArea;
	private String shareOrderId;
	/**
	 * Exposed through isWarehouse rather than a get-prefixed getter.
	 */
	private boolean warehouse;

	public String getId() {
		return id;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public String getFromCountry() {
		return fromCountry;
	}

	public double getPrice() {
		return price;
	}

	/**
	 * The price, amount and item fee setters store the value as given, with no range check, so a
	 * zero or negative number is kept.
	 */
	public void setPrice(double price) {
		this.price = price;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public double getItemFee() {
		return itemFee;
	}

	public void setItemFee(double itemFee) {
		this.itemFee = itemFee;
	}

	public int getNewArea() {
		return newArea;
	}

	public String getShareOrderId() {
		return shareOrderId;
	}

	public boolean isWarehouse() {
		return warehouse;
	}
}
