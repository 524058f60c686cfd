/*
 * Read-only service option: id, name and a BigDecimal price that reads null when unset.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;

public class LogisticsServiceVO extends BaseVO {

	private String id;
	private String name;
	private BigDecimal price;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public BigDecimal getPrice() {
		return price;
	}
}
