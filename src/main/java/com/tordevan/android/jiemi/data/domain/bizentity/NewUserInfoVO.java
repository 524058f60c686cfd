/*
 * Read-only result with an int success, a name and an avatar; success reads 0 when unset.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class NewUserInfoVO extends BaseVO {

	private int success;
	private String name;
	private String avatar;

	public int getSuccess() {
		return success;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}
}
