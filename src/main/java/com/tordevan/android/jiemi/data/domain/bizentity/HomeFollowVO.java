/*
 * Read-only followed user with id, name, avatar, int roles, signature and region; the flag field
 * keeps its underscore in both field and getter, getNational_flag.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HomeFollowVO extends BaseVO {

	private String id;
	private String name;
	private String avatar;
	private int roles;
	private String signature;
	private String region;
	private String national_flag;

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

	public String getRegion() {
		return region;
	}

	public String getNational_flag() {
		return national_flag;
	}
}
