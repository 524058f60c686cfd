/*
 * Details one product offer of this kind: product and offer ids, name, images, two BigDecimal
 * prices, a people count, seller and shop data, three time values and share texts. The class
 * offers getters only. The time values and prices are returned side by side, and nothing here
 * compares or checks them.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class PinDanProDetailVO extends BaseVO {

	private String groupProductId;
	private String productId;
	private String productName;
	private String productImg;
	/**
	 * Both prices are BigDecimal and may be null. Neither is derived from the other.
	 */
	private BigDecimal productPrice;
	private BigDecimal regularPrice;
	private int condPeople;
	private List<String> imgs;
	private String note;
	private String shopId;
	private String sellerName;
	private int roles;
	/**
	 * serviceTime, startTime and endTime are plain longs. The class never checks that start
	 * precedes end or where serviceTime falls between them.
	 */
	private long serviceTime;
	private long startTime;
	private long endTime;
	/**
	 * Title, description and image for sharing the offer, kept apart from the product's own name
	 * and image.
	 */
	private String shareTitle;
	private String shareDesc;
	private String shareImg;

	public String getGroupProductId() {
		return groupProductId;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductImg() {
		return productImg;
	}

	public BigDecimal getProductPrice() {
		return productPrice;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}

	public int getCondPeople() {
		return condPeople;
	}

	/**
	 * Returns the stored list itself, which is null if never assigned.
	 */
	public List<String> getImgs() {
		return imgs;
	}

	public String getNote() {
		return note;
	}

	public String getShopId() {
		return shopId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public int getRoles() {
		return roles;
	}

	public long getServiceTime() {
		return serviceTime;
	}

	public long getStartTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public String getShareTitle() {
		return shareTitle;
	}

	public String getShareDesc() {
		return shareDesc;
	}

	public String getShareImg() {
		return shareImg;
	}
}
