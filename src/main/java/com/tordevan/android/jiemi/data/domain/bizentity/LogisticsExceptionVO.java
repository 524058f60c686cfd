/*
 * Read-only id and name pair; both read null when unset.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class LogisticsExceptionVO extends BaseVO {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
