/*
 * A flash sale's id, its start time as text, a long now value and its QBProductNewVO products, all
 * read-only; now is stored data and is not read from any clock here.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class FlashProductList extends BaseVO {

	private String flashSalesId;
	private String startTimeStr;
	private long now;
	private List<QBProductNewVO> products;

	public String getFlashSalesId() {
		return flashSalesId;
	}

	public String getStartTimeStr() {
		return startTimeStr;
	}

	public long getNow() {
		return now;
	}

	public List<QBProductNewVO> getProducts() {
		return products;
	}
}
