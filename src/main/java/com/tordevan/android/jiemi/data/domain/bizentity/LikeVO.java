/*
 * A user id and avatar pair with setters for both, so it can be built in code.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class LikeVO extends BaseVO {

	private String uid;
	private String avatar;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
}
