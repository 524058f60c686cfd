/*
 * One price point: a BigDecimal price paired with a long createdAt, both read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class HistoryPriceVO extends BaseVO {

	private BigDecimal price;
	private long createdAt;

	public BigDecimal getPrice() {
		return price;
	}

	public long getCreatedAt() {
		return createdAt;
	}
}
