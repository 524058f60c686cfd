/*
 * Holds a product id and a product URL, exposed through two read-only getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class ProductReleaseVo {
	private String id;
	private String prodUrl;


	public String getId() {
		return id;
	}

	public String getProdUrl() {
		return prodUrl;
	}
}
