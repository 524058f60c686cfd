/*
 * Shows download progress in the status bar as a custom RemoteViews notification. At 100% it
 * switches to a standard, tap-to-dismiss completion notification. The public setters only post
 * messages to a Handler on the main looper, so the notification work runs on the main thread
 * whatever thread calls them. setFileSize must come first, because updates reuse the notification
 * that creation builds.
 */
package com.tordevan.android.jiemi.upgrade;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.RemoteViews;

import com.tordevan.android.jiemi.R;
import com.tordevan.android.jiemi.ui.activity.base.MainFragmentActivity;

public class DownloadNotification {

    /**
     * These are the message codes handled by the Handler below.
     */
    public static final int NOTIFICATION_CREATE = 0;
    public static final int NOTIFICATION_UPDATE = 1;
    public static final int NOTIFICATION_CANCEL = 2;
    /**
     * One fixed ID means create, update and cancel all act on the same status-bar entry.
     */
    private static final int NOTIFY_ID = 3;
    private final NotificationManager notificationManager;
    private final Context context;
    private Notification notification;
    private int fileSize;

    private final Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case NOTIFICATION_CREATE:
                createNotification();
                break;
            case NOTIFICATION_UPDATE:
                updateNotification(msg.arg1);
                break;
            case NOTIFICATION_CANCEL:
                cancelNotification();
                break;
            }
        }
    };

    public DownloadNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void createNotification() {      
        int icon = R.drawable.ic_launcher;
        CharSequence tickerText = context.getString(R.string.update_download_tip ,context.getString(R.string.app_name));
        long when = System.currentTimeMillis();

        notification = new Notification(icon, tickerText, when);

        // 通过自定义View设置notification的view
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        RemoteViews contentview = new RemoteViews(context.getPackageName(),
                R.layout.layout_notification_download);
        contentview.setTextViewText(R.id.appname, tickerText);
        notification.contentView = contentview;
        // 点击时的响应行为
        Intent intent = new Intent(context, MainFragmentActivity.class);
        // Tapping opens MainFragmentActivity. FLAG_UPDATE_CURRENT reuses any existing
        // PendingIntent with request code 0 and replaces its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * This needs createNotification to have run first, since it modifies that notification object
     * and reads its tickerText.
     */
    public void updateNotification(int currentSize) {

        // Below 100 the view is rebuilt each time. Example: 37 sets the text to "37%" and the bar
        // to 37 of 100.
        if (currentSize < 100) {
            // 设置通知栏的进度条信息
            RemoteViews contentview = new RemoteViews(context.getPackageName(),
                    R.layout.layout_notification_download);
            contentview.setTextViewText(R.id.appname, notification.tickerText);
            contentview.setTextViewText(R.id.tv_progress, currentSize + "%");
            contentview.setProgressBar(R.id.progressbar,
                    100, currentSize, false);
            notification.contentView = contentview;
        } else {
            // 下载完毕后变换通知形式
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notification.contentView = null;

            String title = context.getString(R.string.update_success_tip);
            String content = context.getString(R.string.update_success_contecnt_tip);
            // 点击时的响应行为
            Intent intent = new Intent(context, MainFragmentActivity.class);
            PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(context, title,
                    content, contentIntent);
        }

        notificationManager.notify(NOTIFY_ID, notification);
    }

    public void cancelNotification() {
        notificationManager.cancel(NOTIFY_ID);
    }

    /**
     * 设置文件的大小
     */
    public void setFileSize(int fileSize) {
        // fileSize is only stored; the notification itself is created later, when the Handler
        // processes the posted message.
        this.fileSize = fileSize;
        handler.sendEmptyMessage(NOTIFICATION_CREATE);
    }

    /**
     * 设置当前的进度条
     */
    public void setCurrentSize(int currentSize) {
        // The percentage travels in arg1, and the Handler passes it to updateNotification.
        handler.obtainMessage(NOTIFICATION_UPDATE, currentSize, 0)
                .sendToTarget();
    }

    /**
     * 下载完毕，取消通知栏
     */
    public void onFinish() {

        // Posted like the others, so the cancel runs after any updates already queued on the main
        // looper.
        handler.sendEmptyMessage(NOTIFICATION_CANCEL);
    }

}
