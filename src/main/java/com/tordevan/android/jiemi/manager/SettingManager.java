/*
 * Holds four notification switches (system, comment, order, friends) in a lazily created shared
 * instance. initOptions copies the four switches from PreferenceUtils, and until it runs each flag
 * has the Java default of false. The setters change only these in-memory fields, and nothing here
 * writes them back to preferences. A later initOptions call therefore replaces any value set since
 * with the stored one.
 */
package com.tordevan.android.jiemi.manager;

import android.content.Context;

import com.tordevan.android.jiemi.chat.util.PreferenceUtils;

public class SettingManager {

	private static SettingManager manager = null;


	/**
	 * Creates the instance on the first call and returns that same instance on later calls.
	 */
	public static SettingManager getInstance() {
		if (manager == null)
			manager = new SettingManager();
		return manager;
	}

	/**
	 * 初始化选项
	 * 
	 * @param context
	 */
	public void initOptions(Context context) {
		systemNotify = PreferenceUtils.getInstance(context).getSettingMsgSystem();
		commentNotify = PreferenceUtils.getInstance(context).getSettingMsgComment();
		orderNotify = PreferenceUtils.getInstance(context).getSettingMsgOrder();
		friendsNotify = PreferenceUtils.getInstance(context).getSettingMsgFriends();
	}

	/**
	 * ***************************** settings******************************
	 */
	private boolean systemNotify;
	private boolean commentNotify;
	private boolean orderNotify;
	private boolean friendsNotify;

	public boolean isSystemNotify() {
		return systemNotify;
	}

	public void setSystemNotify(boolean systemNotify) {
		this.systemNotify = systemNotify;
	}

	public boolean isCommentNotify() {
		return commentNotify;
	}

	public void setCommentNotify(boolean commentNotify) {
		this.commentNotify = commentNotify;
	}

	public boolean isOrderNotify() {
		return orderNotify;
	}

	public void setOrderNotify(boolean orderNotify) {
		this.orderNotify = orderNotify;
	}

	public boolean isFriendsNotify() {
		return friendsNotify;
	}

	public void setFriendsNotify(boolean friendsNotify) {
		this.friendsNotify = friendsNotify;
	}
}
