/*
 * Holds a message-center summary: a message count, the latest message text and two integer codes
 * for type and category, each with a getter and a setter.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class MessageCenterVO extends BaseVO{

	/**
	 * Held as long, so counts beyond the int range still fit.
	 */
	private long newMsgCnt;
	private String newMsg;
	private int msgType;
	private int msgCategory;
	public long getNewMsgCnt() {
		return newMsgCnt;
	}
	public void setNewMsgCnt(long newMsgCnt) {
		this.newMsgCnt = newMsgCnt;
	}
	public String getNewMsg() {
		return newMsg;
	}
	public void setNewMsg(String newMsg) {
		this.newMsg = newMsg;
	}
	public int getMsgType() {
		return msgType;
	}
	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}
	public int getMsgCategory() {
		return msgCategory;
	}
	public void setMsgCategory(int msgCategory) {
		this.msgCategory = msgCategory;
	}
	
	
}
