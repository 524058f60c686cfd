package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Holds only a real name, readable through one getter.
 */
public class AuthSellerInfoVO extends BaseVO {

	private String realName;

	public String getRealName() {
		return realName;
	}
}
