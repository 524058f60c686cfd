/*
 * Read-only detail entry: bank type and name, account number, a BigDecimal applyMoney, a long
 * createdAt and a String status. Nothing in the class assigns these fields, so unset values read
 * null or 0.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class DrawMoneyDetailVO extends BaseVO {

	private String bankType;
	private String bankName;
	private String accountNumber;
	private BigDecimal applyMoney;
	private long createdAt;
	private String status;

	public String getBankType() {
		return bankType;
	}

	public String getBankName() {
		return bankName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public BigDecimal getApplyMoney() {
		return applyMoney;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public String getStatus() {
		return status;
	}
}
