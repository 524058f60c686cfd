/*
 * Carries postage data for one shop: id, name, shop user id and three BigDecimal postage amounts
 * (total, reduction, actual), all read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class OrderFreeMailVO extends BaseVO{
	private String id;
	private String name;
	/**
	 * Any of the three amounts is null when never assigned, so arithmetic on them needs a null
	 * check first.
	 */
	private BigDecimal postageTotal;
	private BigDecimal reducesPostage;
	private BigDecimal postage;
	private String shopUserId;
	
	
	public String getShopUserId() {
		return shopUserId;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPostageTotal() {
		return postageTotal;
	}

	public BigDecimal getReducesPostage() {
		return reducesPostage;
	}

	public BigDecimal getPostage() {
		return postage;
	}
	

}
