/*
 * Wraps merchant goods: rows holds the GoodsNewVO entries, and getSize returns total, not the size
 * of rows.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * 获取商家商品
 */
public class GetAuthSortProVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	List<GoodsNewVO> rows;
	private int total;

	public List<GoodsNewVO> getRows() {
		return rows;
	}

	public int getSize() {
		return total;
	}

}
