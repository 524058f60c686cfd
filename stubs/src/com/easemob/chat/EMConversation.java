/*
 * Stand-in for the chat SDK's EMConversation (com.easemob.chat): the logged-in user's messages
 * with one other user (or a group), oldest first, and how many received ones are unread.
 */
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

	private final String mUserName;
	private final List<EMMessage> mMessages = new ArrayList<EMMessage>();
	private int mUnread;

	EMConversation(String userName) {
		mUserName = userName;
	}

	/** The other user's name (or the group's id). */
	public String getUserName() {
		return mUserName;
	}

	public boolean isGroup() {
		return EMGroupManager.getInstance().getGroup(mUserName) != null;
	}

	/** Adds a message once (by id); a received one counts as unread. */
	public synchronized void addMessage(EMMessage message) {
		if (message == null || getMessage(message.getMsgId()) != null) {
			return;
		}
		mMessages.add(message);
		if (message.direct == EMMessage.Direct.RECEIVE) {
			mUnread++;
		}
	}

	public synchronized EMMessage getMessage(String msgId) {
		if (msgId == null) {
			return null;
		}
		for (EMMessage message : mMessages) {
			if (msgId.equals(message.getMsgId())) {
				return message;
			}
		}
		return null;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return new ArrayList<EMMessage>(mMessages);
	}

	public synchronized EMMessage getLastMessage() {
		return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
	}

	public synchronized int getMsgCount() {
		return mMessages.size();
	}

	public synchronized int getUnreadMsgCount() {
		return mUnread;
	}

	/** The user has read the conversation. */
	public synchronized void resetUnreadMsgCount() {
		mUnread = 0;
	}
}
