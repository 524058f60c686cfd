/*
 * Keeps the message-alert switches as booleans in one private SharedPreferences file, behind a
 * single lazily created instance. The switches are notification, sound, vibrate, speaker and the
 * system, comment, order and friends message kinds. Every getter goes through get, which reads its
 * key with a default of true, so a switch never written reads as on. Every setter goes through
 * set, which writes the new value and returns at once.
 */
package com.tordevan.android.jiemi.chat.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 消息提醒设置，未设置过的项默认为开
 */
public class PreferenceUtils {

	private static final String PREFERENCE_NAME = "notice_setting";
	private static final String KEY_MSG_NOTIFICATION = "setting_msg_notification";
	private static final String KEY_MSG_SOUND = "setting_msg_sound";
	private static final String KEY_MSG_VIBRATE = "setting_msg_vibrate";
	private static final String KEY_MSG_SPEAKER = "setting_msg_speaker";
	private static final String KEY_MSG_SYSTEM = "setting_msg_system";
	private static final String KEY_MSG_COMMENT = "setting_msg_comment";
	private static final String KEY_MSG_ORDER = "setting_msg_order";
	private static final String KEY_MSG_FRIENDS = "setting_msg_friends";

	/**
	 * Created on the first getInstance call and reused by every later call.
	 */
	private static PreferenceUtils sInstance;

	private final SharedPreferences mPreferences;

	private PreferenceUtils(Context context) {
		// Holds the application context, not the caller's, so this instance kept in a static field
		// does not keep an Activity alive.
		mPreferences = context.getApplicationContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Synchronized so two threads calling for the first time at once cannot build two instances.
	 * The context passed after the first call is ignored.
	 */
	public static synchronized PreferenceUtils getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new PreferenceUtils(context);
		}
		return sInstance;
	}

	private boolean get(String key) {
		return mPreferences.getBoolean(key, true);
	}

	private void set(String key, boolean value) {
		// apply() updates the in-memory values at once and writes to disk in the background, so a
		// get right after a set already sees the new value.
		mPreferences.edit().putBoolean(key, value).apply();
	}

	public boolean getSettingMsgNotification() {
		return get(KEY_MSG_NOTIFICATION);
	}

	public void setSettingMsgNotification(boolean on) {
		set(KEY_MSG_NOTIFICATION, on);
	}

	public boolean getSettingMsgSound() {
		return get(KEY_MSG_SOUND);
	}

	public void setSettingMsgSound(boolean on) {
		set(KEY_MSG_SOUND, on);
	}

	public boolean getSettingMsgVibrate() {
		return get(KEY_MSG_VIBRATE);
	}

	public void setSettingMsgVibrate(boolean on) {
		set(KEY_MSG_VIBRATE, on);
	}

	public boolean getSettingMsgSpeaker() {
		return get(KEY_MSG_SPEAKER);
	}

	public void setSettingMsgSpeaker(boolean on) {
		set(KEY_MSG_SPEAKER, on);
	}

	public boolean getSettingMsgSystem() {
		return get(KEY_MSG_SYSTEM);
	}

	public void setSettingMsgSystem(boolean on) {
		set(KEY_MSG_SYSTEM, on);
	}

	public boolean getSettingMsgComment() {
		return get(KEY_MSG_COMMENT);
	}

	public void setSettingMsgComment(boolean on) {
		set(KEY_MSG_COMMENT, on);
	}

	public boolean getSettingMsgOrder() {
		return get(KEY_MSG_ORDER);
	}

	public void setSettingMsgOrder(boolean on) {
		set(KEY_MSG_ORDER, on);
	}

	public boolean getSettingMsgFriends() {
		return get(KEY_MSG_FRIENDS);
	}

	public void setSettingMsgFriends(boolean on) {
		set(KEY_MSG_FRIENDS, on);
	}
}
