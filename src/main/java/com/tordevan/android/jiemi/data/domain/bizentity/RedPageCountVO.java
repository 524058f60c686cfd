/*
 * Carries three int counts, canUse, used and outDate, each zero unless set otherwise.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class RedPageCountVO extends BaseVO {

	private int canUse;
	private int used;
	private int outDate;

	public int getCanUse() {
		return canUse;
	}

	public int getUsed() {
		return used;
	}

	public int getOutDate() {
		return outDate;
	}
}
