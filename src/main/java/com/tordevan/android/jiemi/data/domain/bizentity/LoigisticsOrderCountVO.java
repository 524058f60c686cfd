/*
 * Carries three integer counters for weighing, paying and shipping, exposed read-only; each is 0
 * when never assigned.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class LoigisticsOrderCountVO extends BaseVO {
	private static final long serialVersionUID = 1L;
	private int weighCount;
	private int payCount;
	private int shipCount;

	public int getWeighCount() {
		return weighCount;
	}

	public int getPayCount() {
		return payCount;
	}

	public int getShipCount() {
		return shipCount;
	}
	
	
}
