/*
 * A user entry holding both an int status and a boolean state; only state has a setter, so status
 * stays as filled while state can be toggled in place.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class FunsVO extends BaseVO {

	private String userId;
	private String userName;
	private String avatar;
	private int status;
	private boolean state;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getStatus() {
		return status;
	}

	public boolean isState() {
		return state;
	}

	public void setState(boolean state) {
		this.state = state;
	}
}
