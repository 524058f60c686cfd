package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * A bank entry holding just a name, read through getName.
 */
public class BankVO extends BaseVO {

	private String name;

	public String getName() {
		return name;
	}
}
