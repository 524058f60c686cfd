/*
 * A service contact with user id, name, avatar and an online flag. Only avatar can be changed
 * after creation, and online reads false when unset.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class CustomServiceVO extends BaseVO {

	private String userId;
	private String name;
	private String avatar;
	private boolean online;

	public String getUserId() {
		return userId;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public boolean isOnline() {
		return online;
	}
}
