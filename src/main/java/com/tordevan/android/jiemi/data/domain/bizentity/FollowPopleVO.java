/*
 * Read-only follow entry with id, name, avatar, int roles and signature. type alone has a setter,
 * so it can be changed in place, and it reads 0 until set.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class FollowPopleVO extends BaseVO {

	private String id;
	private String name;
	private String avatar;
	private int roles;
	private String signature;
	private int type;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getRoles() {
		return roles;
	}

	public String getSignature() {
		return signature;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
