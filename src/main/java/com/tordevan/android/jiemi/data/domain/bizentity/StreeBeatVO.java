/*
 * Holds one page of FeedCardVO items with a current time, row bounds, an int type and a count of
 * new items. It has getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class StreeBeatVO extends BaseVO {

	/**
	 * nowtime is a Long and can be null, while the row bounds and counts are ints that default to
	 * zero.
	 */
	private Long nowtime;
	private int startRow;
	private int endRow;
	private int type;
	private int newNumber;
	private List<FeedCardVO> list;

	public Long getNowtime() {
		return nowtime;
	}

	public int getStartRow() {
		return startRow;
	}

	public int getEndRow() {
		return endRow;
	}

	public int getType() {
		return type;
	}

	public int getNewNumber() {
		return newNumber;
	}

	public List<FeedCardVO> getList() {
		return list;
	}
}
