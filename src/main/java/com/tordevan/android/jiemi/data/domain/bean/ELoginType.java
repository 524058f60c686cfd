/*
 * Login source with codes 0 to 2. valueOf(int) maps 1 and 2 to their providers, and every other
 * code, including 0, gives LOGIN_TYPE_UNKNOWN.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum ELoginType {
	/** 未知来源 */
	LOGIN_TYPE_UNKNOWN(0),
	/** 新浪微博登录 */
	LOGIN_TYPE_SINAWEIBO(1),
	/** Facebook登录 */
	LOGIN_TYPE_FACKBOOK(2);
	
	private int mValue;
	
	private ELoginType (int v) {
		mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static ELoginType valueOf(int v) {
		ELoginType type = LOGIN_TYPE_UNKNOWN;
		switch (v) {
		case 1:
			type = LOGIN_TYPE_SINAWEIBO;
			break;
		case 2:
			type = LOGIN_TYPE_FACKBOOK;
			break;
		default:
			type = LOGIN_TYPE_UNKNOWN;
			break;
		}
		return type;
	}
	
	
}
