/*
 * Holds a user's id, name, avatar and roles. Id, name and roles can be set, while the avatar is
 * only read.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class UserInfoVONew extends BaseVO {

	private String userId;
	private String userName;
	private String avatar;
	private int roles;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getRoles() {
		return roles;
	}

	public void setRoles(int roles) {
		this.roles = roles;
	}
}
