/*
 * Read states for messages and shown states for popups, both using codes 0 and 1. valueOf(int)
 * checks only the code, so it always returns the read-state constants: 0 gives UNREAD and 1 gives
 * READ, never the popup constants. Any other code gives UNREAD.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EMessageStatus {
	/** 消息未读 */
	MESSAGE_STATUS_UNREAD(0),
	/** 已读 */
	MESSAGE_STATUS_READ(1),
	
	//以下两个为弹窗的状态
	MESSAGE_STATUS_UN_SHOWN(0),
	MESSAGE_STATUS_HAVA_SHOWN(1);
	
	private int mValue;
	
	private EMessageStatus (int v) {
		mValue = v;
	}
	
	public int getValue() {
		return mValue;
	}
	
	public static EMessageStatus valueOf(int v) {
		EMessageStatus status = MESSAGE_STATUS_UNREAD;
		switch (v) {
		case 0:
			status = MESSAGE_STATUS_UNREAD;
			break;
		case 1:
			status = MESSAGE_STATUS_READ;
			break;
		default:
			status = MESSAGE_STATUS_UNREAD;
			break;
		}
		return status;
	}
	
}
