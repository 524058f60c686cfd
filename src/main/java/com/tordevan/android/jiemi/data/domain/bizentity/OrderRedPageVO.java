/*
 * Pairs an id with an integer red count, both read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class OrderRedPageVO extends BaseVO{

	private String id;
	
	private int redCount;

	
	public String getId() {
		return id;
	}

	public int getRedCount() {
		return redCount;
	}
}
