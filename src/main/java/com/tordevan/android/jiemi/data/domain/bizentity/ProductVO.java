/*
 * A product entry whose id, name, price and amount are all Strings with getters and setters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class ProductVO extends BaseVO {

	private String id;
	private String name;
	/**
	 * Price and amount are text, so any arithmetic needs parsing first. A null or non-numeric
	 * value is stored as given.
	 */
	private String price;
	private String amount;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
