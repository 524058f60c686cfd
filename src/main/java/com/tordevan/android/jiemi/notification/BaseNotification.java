/*
 * A Notification that posts and cancels itself under its own id. It does this through a
 * NotificationManager held in a static field that all instances share. The constructor sets up
 * that manager and a delete broadcast. notify fills in the title and text and posts the
 * notification, building the tap intent from the subclass's getNotificationIntent the first time
 * it runs.
 */
package com.tordevan.android.jiemi.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public abstract class BaseNotification extends Notification {

	protected static final int NOTIFICATION_ID_INSTALL = 0x0;
	protected static final int NOTIFICATION_ID_PUSH = 0x1;

	private final int id;
	protected Context context;
	/**
	 * Static, so the last instance constructed with a non-null context sets it for every instance.
	 */
	private static NotificationManager notificationManager;
	private static final String TAG = BaseNotification.class.getSimpleName();
	public static final String CLEAR_ACTION = "Notification";

	public BaseNotification(Context ctx, int notificationId) {
		this.context = ctx;
		this.id = notificationId;
		if (ctx != null) {
			notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// Dismissing the notification sends a broadcast with action CLEAR_ACTION.
			deleteIntent = PendingIntent.getBroadcast(context, 0x0, new Intent(CLEAR_ACTION), 0x0);
		}
	}

	public void cancel() {
		notificationManager.cancel(id);
	}

	public void notify(String title, String content) {
		if (contentIntent == null) {
			// The action is the id as text, so intents for different ids stay distinct and
			// FLAG_UPDATE_CURRENT does not merge them.
			contentIntent = PendingIntent.getActivity(context, 0x0, getNotificationIntent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).setAction(String.valueOf(id)),
					PendingIntent.FLAG_UPDATE_CURRENT);
		}
		setLatestEventInfo(context, title, content, contentIntent);
		notificationManager.notify(id, this);
	}

	protected abstract Intent getNotificationIntent();

}
