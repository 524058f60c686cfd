/*
 * Read-only country entry. products and type are boxed Integer, not int, so they read null when
 * absent, and unboxing such a value, as in int n = getProducts(), throws NullPointerException.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class CountryWallInfoVO extends BaseVO {

	private String countryId;
	private String countryName;
	private String countryImg;
	private String image;
	private Integer products;
	private Integer type;
	private String linkUrl;

	public String getCountryId() {
		return countryId;
	}

	public String getCountryName() {
		return countryName;
	}

	public String getCountryImg() {
		return countryImg;
	}

	public String getImage() {
		return image;
	}

	public Integer getProducts() {
		return products;
	}

	public Integer getType() {
		return type;
	}

	public String getLinkUrl() {
		return linkUrl;
	}
}
