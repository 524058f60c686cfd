/*
 * Holds one tab's menu name and menu value as strings, read-only.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class PindanTabVO extends BaseVO {

	private String menuName;
	
	private String menuValue;

	public String getMenuName() {
		return menuName;
	}

	public String getMenuValue() {
		return menuValue;
	}


	
	
}
