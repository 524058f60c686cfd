/*
 * Wraps a list of OrderItemVO entries with a long times value; both fields are package-private
 * with getters only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class OrderItemNewVO extends BaseVO {

	List<OrderItemVO> tempList;
	long times;

	public List<OrderItemVO> getTempList() {
		return tempList;
	}

	public long getTimes() {
		return times;
	}
}
