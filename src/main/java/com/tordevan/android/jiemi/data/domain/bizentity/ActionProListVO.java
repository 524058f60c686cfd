package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

/**
 * Product row with id, name, image, a BigDecimal productPrice and a double actionPrice. It also
 * holds status, amount, amounts, maxamount and a boolean state. Only actionPrice, amounts,
 * maxamount and state have setters.
 */
public class ActionProListVO extends BaseVO {

	private String productId;
	private String productName;
	private String productImg;
	/**
	 * This is a BigDecimal while actionPrice is a double, so comparing the two needs a conversion.
	 */
	private BigDecimal productPrice;
	private int status;
	private int amount;
	private double actionPrice;
	private int amounts;
	private int maxamount;
	private boolean state;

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

	public int getStatus() {
		return status;
	}

	public int getAmount() {
		return amount;
	}

	public double getActionPrice() {
		return actionPrice;
	}

	public void setActionPrice(double actionPrice) {
		this.actionPrice = actionPrice;
	}

	public int getAmounts() {
		return amounts;
	}

	public void setAmounts(int amounts) {
		this.amounts = amounts;
	}

	public int getMaxamount() {
		return maxamount;
	}

	public void setMaxamount(int maxamount) {
		this.maxamount = maxamount;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
