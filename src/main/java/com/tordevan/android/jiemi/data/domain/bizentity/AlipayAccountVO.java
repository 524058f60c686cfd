package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Wraps one Alipay account number, readable through a single getter.
 */
public class AlipayAccountVO extends BaseVO {

	/** 支付宝账号 */
	private String accountNumber;

	public String getAccountNumber() {
		return accountNumber;
	}
}
