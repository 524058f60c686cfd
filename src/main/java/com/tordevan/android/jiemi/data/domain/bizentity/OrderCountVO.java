/*
 * Three read-only int counts, submitted, paid and shipped, each 0 when unset.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class OrderCountVO extends BaseVO {

	private int submitted;
	private int paid;
	private int shipped;

	public int getSubmitted() {
		return submitted;
	}

	public int getPaid() {
		return paid;
	}

	public int getShipped() {
		return shipped;
	}
}
