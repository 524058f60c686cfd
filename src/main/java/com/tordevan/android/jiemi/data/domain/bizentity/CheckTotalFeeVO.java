/*
 * Carries the inputs for a shop's fee check: a shop user id, an int discount type, a BigDecimal
 * discount fee and one ProductForCheckTotalFee per product line. Both classes have setters and no
 * getters, so a caller fills them field by field. setProductFee keeps the list reference it is
 * given, so later changes to that list still show in this object.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

/**
 * Sent to the server as JSON (GetOrderCalRateReq), so the code only sets its fields.
 */
public class CheckTotalFeeVO extends BaseVO {

	private String shopUserId;
	private int shopDiscountType;
	private BigDecimal shopDiscountFee;
	private List<ProductForCheckTotalFee> productFee;

	public void setShopUserId(String shopUserId) {
		this.shopUserId = shopUserId;
	}

	public void setShopDiscountType(int shopDiscountType) {
		this.shopDiscountType = shopDiscountType;
	}

	public void setShopDiscountFee(BigDecimal shopDiscountFee) {
		this.shopDiscountFee = shopDiscountFee;
	}

	public void setProductFee(List<ProductForCheckTotalFee> productFee) {
		this.productFee = productFee;
	}

	/**
	 * One product line: product and sku ids, an int amount that reads 0 until set, and an activity
	 * type kept as a String.
	 */
	public static class ProductForCheckTotalFee extends BaseVO {

		private String productId;
		private String skuId;
		private int amount;
		private String activityType;

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public void setSkuId(String skuId) {
			this.skuId = skuId;
		}

		public void setAmount(int amount) {
			this.amount = amount;
		}

		public void setActivityType(String activityType) {
			this.activityType = activityType;
		}
	}
}
