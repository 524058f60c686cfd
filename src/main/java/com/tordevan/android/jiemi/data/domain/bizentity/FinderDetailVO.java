/*
 * Holds one finder entry (avatar, name, user id) and returns it under item-style getter names.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class FinderDetailVO{
	private String avatar;
	private String name;
	private String userId;
	public String getImageUrl() {
		return avatar;
	}

	public String getDetailItemName() {
		return name;
	}
	public String getItemId() {
		return userId;
	}
	}
