/*
 * Read-only tab entry with name, tabValue, int type and value; tabValue and value are two distinct
 * strings.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HomeTabListVO extends BaseVO {

	private String name;
	private String tabValue;
	private int type;
	private String value;

	public String getName() {
		return name;
	}

	public String getTabValue() {
		return tabValue;
	}

	public int getType() {
		return type;
	}

	public String getValue() {
		return value;
	}
}
