/*
 * Result of redeeming an exchange code: getFlag returns the status flag, and getRedAmount returns
 * the amount credited.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class ExchangeVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private int flag;// flag -1 兑换码无效
	private BigDecimal redAmount;// 兑换金额

	public int getFlag() {
		return flag;
	}

	public BigDecimal getRedAmount() {
		return redAmount;
	}

}
