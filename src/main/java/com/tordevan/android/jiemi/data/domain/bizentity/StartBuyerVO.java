/*
 * Describes a featured buyer: the user id, country image and name, buyer image, display name and
 * an integer roles value, all read-only through getters.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class StartBuyerVO extends BaseVO {
	private String userId;
	private String contoryImg;
	private String contoryName;
	private String buyerImg;
	private String name;
	private int roles;

	public String getContoryImg() {
		return contoryImg;
	}

	public String getContoryName() {
		return contoryName;
	}

	public String getUserId() {
		return userId;
	}

	public String getBuyerImg() {
		return buyerImg;
	}

	public String getName() {
		return name;
	}

	public int getRoles() {
		return roles;
	}
}
