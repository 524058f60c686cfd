/*
 * Pairs an int role with an image URL string.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class RoleLableVO extends BaseVO {

	private int role;
	private String imgUrl;

	public int getRole() {
		return role;
	}

	public String getImgUrl() {
		return imgUrl;
	}
}
