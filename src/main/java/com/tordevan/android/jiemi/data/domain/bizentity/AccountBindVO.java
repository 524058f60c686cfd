/*
 * Holds a bound third-party account's integer type code and its name; both are exposed through
 * getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class AccountBindVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	/**
	 * 第三方账号类型
	 */
	private int thirdAccountType;
	/**
	 * 第三方账号名称
	 */
	private String name;

	public int getThirdAccountType() {
		return thirdAccountType;
	}

	public String getName() {
		return name;
	}
}
