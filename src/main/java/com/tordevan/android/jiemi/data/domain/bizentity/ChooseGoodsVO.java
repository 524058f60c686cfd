/*
 * A page of GoodsItemVO rows plus an int total held apart from rows, so total need not equal
 * rows.size().
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class ChooseGoodsVO extends BaseVO {

	private int total;
	private List<GoodsItemVO> rows;

	public int getTotal() {
		return total;
	}

	public List<GoodsItemVO> getRows() {
		return rows;
	}
}
