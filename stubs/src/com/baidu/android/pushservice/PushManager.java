/*
 * Stand-in for the push SDK's PushManager (com.baidu.android.pushservice). There is no push
 * server here: this keeps the binding and the tags of this process in memory and answers each
 * call by broadcasting FrontiaPushMessageReceiver.ACTION_RESPONSE to the app's own package, as
 * the app's push receiver expects. Messages reach the receiver only when something in the
 * process broadcasts FrontiaPushMessageReceiver.ACTION_MESSAGE to it.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Ignores loginType and reports error code 0 for every call, while the real push SDK asks its push
 * service, which can refuse. The user and channel ids are random UUIDs made in this process and
 * kept until stopWork, and apiKey only comes back as appid.
 */
public class PushManager {

	private static final Set<String> sTags = new LinkedHashSet<String>();
	private static String sChannelId;
	private static String sUserId;
	private static int sRequest;

	public static synchronized void startWork(Context context, int loginType, String apiKey) {
		if (sChannelId == null) {
			sChannelId = UUID.randomUUID().toString().replace("-", "");
			sUserId = UUID.randomUUID().toString().replace("-", "");
		}
		Intent intent = response(context, FrontiaPushMessageReceiver.METHOD_BIND, 0);
		intent.putExtra("appid", apiKey);
		intent.putExtra("user_id", sUserId);
		intent.putExtra("channel_id", sChannelId);
		context.sendBroadcast(intent);
	}

	public static synchronized void stopWork(Context context) {
		sChannelId = null;
		sUserId = null;
		context.sendBroadcast(response(context, FrontiaPushMessageReceiver.METHOD_UNBIND, 0));
	}

	public static synchronized void setTags(Context context, List<String> tags) {
		ArrayList<String> success = new ArrayList<String>();
		if (tags != null) {
			for (String tag : tags) {
				if (tag != null && tag.length() > 0) {
					sTags.add(tag);
					success.add(tag);
				}
			}
		}
		Intent intent = response(context, FrontiaPushMessageReceiver.METHOD_SET_TAGS, 0);
		intent.putStringArrayListExtra("success_tags", success);
		intent.putStringArrayListExtra("fail_tags", failed(tags, success));
		context.sendBroadcast(intent);
	}

	public static synchronized void delTags(Context context, List<String> tags) {
		ArrayList<String> success = new ArrayList<String>();
		if (tags != null) {
			for (String tag : tags) {
				if (sTags.remove(tag)) {
					success.add(tag);
				}
			}
		}
		Intent intent = response(context, FrontiaPushMessageReceiver.METHOD_DEL_TAGS, 0);
		intent.putStringArrayListExtra("success_tags", success);
		intent.putStringArrayListExtra("fail_tags", failed(tags, success));
		context.sendBroadcast(intent);
	}

	private static ArrayList<String> failed(List<String> asked, List<String> success) {
		ArrayList<String> fail = new ArrayList<String>();
		if (asked != null) {
			for (String tag : asked) {
				if (!success.contains(tag)) {
					fail.add(tag);
				}
			}
		}
		return fail;
	}

	private static Intent response(Context context, String method, int errorCode) {
		Intent intent = new Intent(FrontiaPushMessageReceiver.ACTION_RESPONSE);
		intent.setPackage(context.getPackageName());
		intent.putExtra("method", method);
		intent.putExtra("error_code", errorCode);
		intent.putExtra("request_id", String.valueOf(++sRequest));
		return intent;
	}
}
