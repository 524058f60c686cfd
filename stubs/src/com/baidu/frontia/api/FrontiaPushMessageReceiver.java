/*
 * Stand-in for the push SDK's FrontiaPushMessageReceiver (com.baidu.frontia.api). There is no
 * push server here. The app's receiver (a subclass, declared in the manifest with the three
 * actions below) gets the answers of the stand-in PushManager (bind, unbind, tags) and any push
 * message that is broadcast to it in the same form:
 *   ACTION_MESSAGE             extras "message", "custom_content"        -> onMessage
 *   ACTION_NOTIFICATION_CLICK  extras "title", "description", "custom_content"
 *                                                                        -> onNotificationClicked
 *   ACTION_RESPONSE            extra "method" (bind, unbind, set_tags, del_tags, list_tags),
 *                              "error_code", "appid", "user_id", "channel_id", "request_id",
 *                              "success_tags", "fail_tags" (string array lists)
 */
package com.baidu.frontia.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public abstract class FrontiaPushMessageReceiver extends BroadcastReceiver {

	public static final String ACTION_MESSAGE = "com.baidu.frontia.stub.action.MESSAGE";
	public static final String ACTION_NOTIFICATION_CLICK = "com.baidu.frontia.stub.action.NOTIFICATION_CLICK";
	public static final String ACTION_RESPONSE = "com.baidu.frontia.stub.action.RESPONSE";

	public static final String METHOD_BIND = "bind";
	public static final String METHOD_UNBIND = "unbind";
	public static final String METHOD_SET_TAGS = "set_tags";
	public static final String METHOD_DEL_TAGS = "del_tags";
	public static final String METHOD_LIST_TAGS = "list_tags";

	public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

	public abstract void onUnbind(Context context, int errorCode, String requestId);

	public abstract void onSetTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onDelTags(Context context, int errorCode, List<String> sucessTags, List<String> failTags, String requestId);

	public abstract void onListTags(Context context, int errorCode, List<String> tags, String requestId);

	public abstract void onMessage(Context context, String message, String customContentString);

	public abstract void onNotificationClicked(Context context, String title, String description, String customContentString);

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_MESSAGE.equals(action)) {
			onMessage(context, intent.getStringExtra("message"), intent.getStringExtra("custom_content"));
		} else if (ACTION_NOTIFICATION_CLICK.equals(action)) {
			onNotificationClicked(context, intent.getStringExtra("title"), intent.getStringExtra("description"),
					intent.getStringExtra("custom_content"));
		} else if (ACTION_RESPONSE.equals(action)) {
			String method = intent.getStringExtra("method");
			int errorCode = intent.getIntExtra("error_code", 0);
			String requestId = intent.getStringExtra("request_id");
			List<String> success = tags(intent, "success_tags");
			List<String> fail = tags(intent, "fail_tags");
			if (METHOD_BIND.equals(method)) {
				onBind(context, errorCode, intent.getStringExtra("appid"), intent.getStringExtra("user_id"),
						intent.getStringExtra("channel_id"), requestId);
			} else if (METHOD_UNBIND.equals(method)) {
				onUnbind(context, errorCode, requestId);
			} else if (METHOD_SET_TAGS.equals(method)) {
				onSetTags(context, errorCode, success, fail, requestId);
			} else if (METHOD_DEL_TAGS.equals(method)) {
				onDelTags(context, errorCode, success, fail, requestId);
			} else if (METHOD_LIST_TAGS.equals(method)) {
				onListTags(context, errorCode, success, requestId);
			}
		}
	}

	private static List<String> tags(Intent intent, String key) {
		ArrayList<String> list = intent.getStringArrayListExtra(key);
		return list != null ? list : new ArrayList<String>();
	}
}
