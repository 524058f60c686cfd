package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Describes a user shown with an offer: name, avatar, roles, fans count, description, and country
 * name and image. The class offers getters only.
 */
public class PinDanUserVO extends BaseVO {

	private String name;
	private String avatar;
	/**
	 * Roles is a single int, returned exactly as stored.
	 */
	private int roles;
	private int fans;
	private String describe;
	private String countryName;
	private String countryImg;

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getRoles() {
		return roles;
	}

	public int getFans() {
		return fans;
	}

	public String getDescribe() {
		return describe;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCountryImg() {
		return countryImg;
	}
}
