/*
 * Stand-in for the chat SDK's EMChatOptions (com.easemob.chat): how new messages are announced.
 * EMChatManager posts a notification for each message delivered to the logged-in user while
 * notifications are enabled, with sound and vibration as set here. There are no voice messages
 * or group invitations in the stand-in, so the speaker and invitation settings are only kept.
 */
package com.easemob.chat;

public class EMChatOptions {

	boolean mAcceptInvitationAlways = true;
	boolean mNotificationEnable = true;
	boolean mNoticeBySound = true;
	boolean mNoticedByVibrate = true;
	boolean mUseSpeaker = true;
	OnNotificationClickListener mClickListener;
	OnMessageNotifyListener mNotifyListener;

	public void setAcceptInvitationAlways(boolean value) {
		mAcceptInvitationAlways = value;
	}

	public void setNotificationEnable(boolean value) {
		mNotificationEnable = value;
	}

	public void setNoticeBySound(boolean value) {
		mNoticeBySound = value;
	}

	public void setNoticedByVibrate(boolean value) {
		mNoticedByVibrate = value;
	}

	public void setUseSpeaker(boolean value) {
		mUseSpeaker = value;
	}

	public void setOnNotificationClickListener(OnNotificationClickListener listener) {
		mClickListener = listener;
	}

	public void setNotifyText(OnMessageNotifyListener listener) {
		mNotifyListener = listener;
	}
}
