/*
 * Stand-in for the chat SDK's EMChatManager (com.easemob.chat). The chat server cannot be had:
 * this is a small chat service kept in memory in the process, with one logged-in user at a time.
 * - login: the first login of a name sets its password; later logins must give the same one.
 *   Messages sent to the user while logged out are delivered then: added to the user's
 *   conversations as unread, one new-message broadcast each (extras "msgid", "from"), then one
 *   offline-message broadcast (extra "fromuser": the senders). Receipts of messages the user sent
 *   that have been delivered since come as ack broadcasts (extras "msgid", "from").
 * - sendMessage: the message goes into the sender's conversation with its receiver and waits for
 *   the receiver (delivered at once when the receiver is the logged-in user).
 * - a delivered message is also announced with a notification (see EMChatOptions), cleared by
 *   activityResumed.
 * - loginOnOtherDevice: the same account logs in elsewhere; the login here ends with "conflict".
 * Broadcasts are ordered, sent to the app's own package (see EMChat.setAppInited).
 */
package com.easemob.chat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.easemob.EMCallBack;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {

	private static final EMChatManager INSTANCE = new EMChatManager();
	private static final String CHANNEL_ID = "jiemi_chat";
	private static final int NOTIFY_ID = 0x3e3;

	private final Map<String, String> mPasswords = new HashMap<String, String>();
	private final Map<String, Hashtable<String, EMConversation>> mConversations = new HashMap<String, Hashtable<String, EMConversation>>();
	/** Messages waiting for their receiver to log in. */
	private final Map<String, List<EMMessage>> mWaiting = new HashMap<String, List<EMMessage>>();
	/** Receipts waiting for the sender to log in: {message id, receiver}. */
	private final Map<String, List<String[]>> mReceipts = new HashMap<String, List<String[]>>();
	private final EMChatOptions mOptions = new EMChatOptions();
	private final List<ConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<ConnectionListener>();
	private String mCurrentUser;
	private int mNotifiedMessages;
	private final Set<String> mNotifiedFrom = new LinkedHashSet<String>();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public EMChatOptions getChatOptions() {
		return mOptions;
	}

	public String getNewMessageBroadcastAction() {
		return "com.easemob.chat.stub.NEW_MESSAGE";
	}

	public String getAckMessageBroadcastAction() {
		return "com.easemob.chat.stub.ACK_MESSAGE";
	}

	public String getOfflineMessageBroadcastAction() {
		return "com.easemob.chat.stub.OFFLINE_MESSAGE";
	}

	public void addConnectionListener(ConnectionListener listener) {
		if (listener != null) {
			mConnectionListeners.add(listener);
		}
	}

	public void removeConnectionListener(ConnectionListener listener) {
		mConnectionListeners.remove(listener);
	}

	public void login(String username, String password, EMCallBack callBack) {
		if (username == null || username.length() == 0 || password == null || password.length() == 0) {
			callBack.onError(1, "用户名或密码为空");
			return;
		}
		List<EMMessage> delivered;
		List<String[]> receipts;
		synchronized (this) {
			String known = mPasswords.get(username);
			if (known != null && !known.equals(password)) {
				callBack.onError(2, "用户名或密码错误");
				return;
			}
			mPasswords.put(username, password);
			mCurrentUser = username;
			delivered = take(mWaiting, username);
			receipts = take(mReceipts, username);
			for (EMMessage message : delivered) {
				conversation(username, message.getFrom()).addMessage(message);
				add(mReceipts, message.getFrom(), new String[] { message.getMsgId(), username });
			}
		}
		for (ConnectionListener listener : mConnectionListeners) {
			listener.onConnected();
		}
		callBack.onSuccess();

		Set<String> senders = new LinkedHashSet<String>();
		for (EMMessage message : delivered) {
			senders.add(message.getFrom());
			announce(message);
		}
		if (!senders.isEmpty()) {
			Intent offline = new Intent(getOfflineMessageBroadcastAction());
			offline.putExtra("fromuser", senders.toArray(new String[senders.size()]));
			EMChat.getInstance().broadcast(offline);
		}
		for (String[] receipt : receipts) {
			Intent ack = new Intent(getAckMessageBroadcastAction());
			ack.putExtra("msgid", receipt[0]);
			ack.putExtra("from", receipt[1]);
			EMChat.getInstance().broadcast(ack);
		}
	}

	/**
	 * The chat service's side: the account logs in on another device with its password. When that
	 * account is the one logged in here, this login ends and the connection listeners are told
	 * "conflict", as the service tells the device that was logged in first.
	 */
	public void loginOnOtherDevice(String username, String password) throws EaseMobException {
		synchronized (this) {
			String known = mPasswords.get(username);
			if (known == null || !known.equals(password)) {
				throw new EaseMobException("用户名或密码错误");
			}
			if (!username.equals(mCurrentUser)) {
				return;
			}
			mCurrentUser = null;
		}
		clearNotification();
		for (ConnectionListener listener : mConnectionListeners) {
			listener.onDisConnected("conflict");
		}
	}

	/** The service starts empty (EMChat.init in a new process). */
	synchronized void reset() {
		mPasswords.clear();
		mConversations.clear();
		mWaiting.clear();
		mReceipts.clear();
		mConnectionListeners.clear();
		mCurrentUser = null;
		mNotifiedMessages = 0;
		mNotifiedFrom.clear();
	}

	public void logout() {
		boolean wasConnected;
		synchronized (this) {
			wasConnected = mCurrentUser != null;
			mCurrentUser = null;
		}
		clearNotification();
		if (wasConnected) {
			for (ConnectionListener listener : mConnectionListeners) {
				listener.onDisConnected("logout");
			}
		}
	}

	public synchronized boolean isConnected() {
		return mCurrentUser != null;
	}

	/** The logged-in user's name, or null. */
	public synchronized String getCurrentUser() {
		return mCurrentUser;
	}

	/** The app is in front again: the new-message notification is cleared. */
	public void activityResumed() {
		clearNotification();
	}

	/** The users the logged-in user has talked with. */
	public synchronized List<String> getContactUserNames() throws EaseMobException {
		if (mCurrentUser == null) {
			throw new EaseMobException("未登录聊天服务");
		}
		List<String> names = new ArrayList<String>(conversations(mCurrentUser).keySet());
		Collections.sort(names);
		return names;
	}

	/** The logged-in user's conversation with username, made when there is none yet. */
	public synchronized EMConversation getConversation(String username) {
		if (mCurrentUser == null) {
			return new EMConversation(username);
		}
		return conversation(mCurrentUser, username);
	}

	public synchronized Hashtable<String, EMConversation> getAllConversations() {
		if (mCurrentUser == null) {
			return new Hashtable<String, EMConversation>();
		}
		return new Hashtable<String, EMConversation>(conversations(mCurrentUser));
	}

	public synchronized boolean deleteConversation(String username, boolean isGroup) {
		if (mCurrentUser == null || username == null) {
			return false;
		}
		return conversations(mCurrentUser).remove(username) != null;
	}

	/** The logged-in user's message with that id, or null. */
	public synchronized EMMessage getMessage(String msgId) {
		if (mCurrentUser == null) {
			return null;
		}
		for (EMConversation conversation : conversations(mCurrentUser).values()) {
			EMMessage message = conversation.getMessage(msgId);
			if (message != null) {
				return message;
			}
		}
		return null;
	}

	public synchronized int getUnreadMsgsCount() {
		int count = 0;
		if (mCurrentUser != null) {
			for (EMConversation conversation : conversations(mCurrentUser).values()) {
				count += conversation.getUnreadMsgCount();
			}
		}
		return count;
	}

	public void sendMessage(EMMessage message, EMCallBack callBack) {
		EMMessage received;
		synchronized (this) {
			if (mCurrentUser == null) {
				if (callBack != null) {
					callBack.onError(3, "未登录聊天服务，发送失败");
				}
				return;
			}
			if (message == null || message.getTo() == null || message.getTo().length() == 0) {
				if (callBack != null) {
					callBack.onError(4, "没有接收者，发送失败");
				}
				return;
			}
			message.from = mCurrentUser;
			message.direct = EMMessage.Direct.SEND;
			conversation(mCurrentUser, message.getTo()).addMessage(message);
			received = message.copyForReceiver();
			if (message.getTo().equals(mCurrentUser)) {
				conversation(mCurrentUser, received.getFrom()).addMessage(received);
			} else {
				add(mWaiting, message.getTo(), received);
				received = null;
			}
		}
		if (callBack != null) {
			callBack.onSuccess();
		}
		if (received != null) {
			announce(received);
		}
	}

	private Hashtable<String, EMConversation> conversations(String user) {
		Hashtable<String, EMConversation> table = mConversations.get(user);
		if (table == null) {
			table = new Hashtable<String, EMConversation>();
			mConversations.put(user, table);
		}
		return table;
	}

	private EMConversation conversation(String user, String other) {
		Hashtable<String, EMConversation> table = conversations(user);
		EMConversation conversation = table.get(other);
		if (conversation == null) {
			conversation = new EMConversation(other);
			table.put(other, conversation);
		}
		return conversation;
	}

	private static <V> void add(Map<String, List<V>> map, String key, V value) {
		List<V> list = map.get(key);
		if (list == null) {
			list = new ArrayList<V>();
			map.put(key, list);
		}
		list.add(value);
	}

	private static <V> List<V> take(Map<String, List<V>> map, String key) {
		List<V> list = map.remove(key);
		return list != null ? list : new ArrayList<V>();
	}

	/** A message was delivered to the logged-in user: broadcast and notification. */
	private void announce(EMMessage message) {
		Intent intent = new Intent(getNewMessageBroadcastAction());
		intent.putExtra("msgid", message.getMsgId());
		intent.putExtra("from", message.getFrom());
		EMChat.getInstance().broadcast(intent);
		notifyMessage(message);
	}

	private void notifyMessage(EMMessage message) {
		Context context = EMChat.getInstance().getContext();
		if (context == null || !mOptions.mNotificationEnable) {
			return;
		}
		int count;
		int senders;
		synchronized (this) {
			count = ++mNotifiedMessages;
			mNotifiedFrom.add(message.getFrom());
			senders = mNotifiedFrom.size();
		}
		OnMessageNotifyListener texts = mOptions.mNotifyListener;
		String text = null;
		String title = null;
		int icon = 0;
		if (texts != null) {
			text = count > 1 ? texts.onLatestMessageNotify(message, senders, count) : texts.onNewMessageNotify(message);
			title = texts.onSetNotificationTitle(message);
			icon = texts.onSetSmallIcon(message);
		}
		if (text == null) {
			text = senders + "个联系人发来了" + count + "条消息";
		}
		if (title == null) {
			title = String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
		}
		if (icon == 0) {
			icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon
					: android.R.drawable.stat_notify_chat;
		}
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (manager == null) {
			return;
		}
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		int defaults = 0;
		if (mOptions.mNoticeBySound) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (mOptions.mNoticedByVibrate) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		builder.setSmallIcon(icon).setContentTitle(title).setContentText(text).setTicker(text)
				.setWhen(message.getMsgTime()).setAutoCancel(true).setDefaults(defaults);
		Intent open = mOptions.mClickListener != null ? mOptions.mClickListener.onNotificationClick(message)
				: context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (open != null) {
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			builder.setContentIntent(PendingIntent.getActivity(context, 0, open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		manager.notify(NOTIFY_ID, builder.build());
	}

	private void clearNotification() {
		synchronized (this) {
			mNotifiedMessages = 0;
			mNotifiedFrom.clear();
		}
		Context context = EMChat.getInstance().getContext();
		if (context != null) {
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (manager != null) {
				manager.cancel(NOTIFY_ID);
			}
		}
	}
}
