/*
 * Describes a seller: user id, name, avatar, roles, signature, and country name and image URL. It
 * has getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class SellerVO extends BaseVO {

	private String userId;
	private String name;
	private String avatar;
	private int roles;
	private String signature;
	private String countryName;
	/**
	 * The country image URL is a plain String, returned as stored.
	 */
	private String countryImgUrl;

	public String getUserId() {
		return userId;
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

	public String getCountryName() {
		return countryName;
	}

	public String getCountryImgUrl() {
		return countryImgUrl;
	}
}
