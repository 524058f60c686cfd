/*
 * Relationship kinds with codes 0 to 2. valueOf(int) maps 1 to RELAT_TYPE_FOLLOWER and 2 to
 * RELAT_TYPE_FRIEND, and every other code gives RELAT_TYPE_UNKNOWN.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum ERelatType {
	/** 未知关系*/
	RELAT_TYPE_UNKNOWN(0),
	/** 关注 */
	RELAT_TYPE_FOLLOWER(1),
	/** 好友 */
	RELAT_TYPE_FRIEND(2);
	
	private int mValue;
	
	private ERelatType (int v) {
		mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static ERelatType valueOf(int v) {
		ERelatType type = RELAT_TYPE_UNKNOWN;
		switch (v) {
		case 1:
			type = RELAT_TYPE_FOLLOWER;
			break;
		case 2:
			type = RELAT_TYPE_FRIEND;
			break;
		default:
			type = RELAT_TYPE_UNKNOWN;
			break;
		}
		return type;
	}
	
	
}
