/*
 * Friendship states with codes 0 to 2. valueOf(int) maps 1 and 2 to their constants, and every
 * other code, for example 3 or -1, gives FRIENDS_TYPE_UNKNOWN.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EFriendsType {
	/** 未知状态 */
	FRIENDS_TYPE_UNKNOWN(0),
	/** 是好友 */
	FRIENDS_TYPE_FRIEND(1),
	/** 解除好友关系 */
	FRIENDS_TYPE_DEFRIEND(2);
	
	private int mValue;
	
	private EFriendsType (int v) {
		mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static EFriendsType valueOf(int v) {
		EFriendsType type = FRIENDS_TYPE_UNKNOWN;
		switch (v) {
		case 1:
			type = FRIENDS_TYPE_FRIEND;
			break;
		case 2:
			type = FRIENDS_TYPE_DEFRIEND;
			break;
		default:
			type = FRIENDS_TYPE_UNKNOWN;
			break;
		}
		return type;
	}
	
	
}
