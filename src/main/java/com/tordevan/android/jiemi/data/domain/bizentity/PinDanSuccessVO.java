/*
 * Carries an offer id, a main user id, and the product name and image. It has getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class PinDanSuccessVO extends BaseVO {

	private String groupProductId;
	private String mainUserId;
	private String productName;
	private String productImg;

	public String getGroupProductId() {
		return groupProductId;
	}

	public String getMainUserId() {
		return mainUserId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImg() {
		return productImg;
	}
}
