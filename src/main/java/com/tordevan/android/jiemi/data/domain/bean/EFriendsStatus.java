/*
 * Friend request states with codes 0 to 3 in declaration order. valueOf(int) decodes each of these
 * codes and falls back to INVITE for any other value, so an unknown code reads the same as code 0.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EFriendsStatus {
	/** 直接邀请 **/
	INVITE(0),
	
	/** 加关注，需要对方确认 **/
	ATTENTION(1),
	
	/** 我已关注对方 **/
	YES_ATTENTION(2),
	
	/** 对方已邀请我 **/
	YES_INVITE(3);
	private int value = 0;
	
	private EFriendsStatus(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return value;
	}

	public static EFriendsStatus valueOf(int value) {
		switch (value) {
		case 0:
			return INVITE;
		case 1:
			return ATTENTION;
		case 2:
			return YES_ATTENTION;
		case 3:
			return YES_INVITE;
		default:
			return INVITE;
		}
	}

}
