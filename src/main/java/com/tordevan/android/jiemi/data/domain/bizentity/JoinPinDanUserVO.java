/*
 * Read-only participant with name, avatar, an int flag and a createdAt held as a String, unlike
 * the long createdAt of other records here.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class JoinPinDanUserVO extends BaseVO {

	private String userName;
	private String userAvatar;
	private String createdAt;
	private int flag;

	public String getUserName() {
		return userName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public String getCreatedAt() {
		return createdAt;
	}

	public int getFlag() {
		return flag;
	}
}
