/*
 * Result of an add-to-cart call: isSuccess returns the flag field, and getCount returns an integer
 * count.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class AddCartVO extends BaseVO {
	private boolean flag;
	private int count;

	public boolean isSuccess() {
		return flag;
	}

	public int getCount() {
		return count;
	}
}
