/*
 * Follower states with integer codes 0 to 2. valueOf(int) turns a code back into its constant, and
 * any code other than 1 or 2, for example 5 or -1, gives FOLLOWERS_TYPE_UNKNOWN.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EFollowersType {
	/** 未知状态 */
	FOLLOWERS_TYPE_UNKNOWN(0),
	/** 是粉丝 */
	FOLLOWERS_TYPE_FOLLOWER(1),
	/** 取消关注 */
	FOLLOWERS_TYPE_DEFOLLOWER(2);
	
	private int mValue;
	
	private EFollowersType (int v) {
		mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static EFollowersType valueOf(int v) {
		EFollowersType type = FOLLOWERS_TYPE_UNKNOWN;
		switch (v) {
		case 1:
			type = FOLLOWERS_TYPE_FOLLOWER;
			break;
		case 2:
			type = FOLLOWERS_TYPE_DEFOLLOWER;
			break;
		default:
			type = FOLLOWERS_TYPE_UNKNOWN;
			break;
		}
		return type;
	}
	
	
}
