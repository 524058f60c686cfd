/*
 * Stand-in for the chat SDK's OnMessageNotifyListener (com.easemob.chat): gives the texts and
 * icon of the new-message notification (null or 0: the stand-in's own).
 */
package com.easemob.chat;

public interface OnMessageNotifyListener {

	/** Text for the first message not yet seen. */
	String onNewMessageNotify(EMMessage message);

	/** Text once several messages wait: from how many users, how many messages. */
	String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

	String onSetNotificationTitle(EMMessage message);

	int onSetSmallIcon(EMMessage message);
}
