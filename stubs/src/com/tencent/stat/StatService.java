/*
 * Stand-in for the statistics SDK's StatService (com.tencent.stat). Statistics are an outside
 * service: every call here does nothing.
 */
package com.tencent.stat;

import android.content.Context;

import java.util.Properties;

/**
 * Every method has an empty body, so sessions, pages, errors and events are neither recorded nor
 * sent, unlike the real statistics SDK, which reports them.
 */
public class StatService {

	public static void startStatService(Context context, String appKey, String sdkVersion) {
	}

	public static void reportError(Context context, String message) {
	}

	public static void reportException(Context context, Throwable throwable) {
	}

	public static void trackCustomEvent(Context context, String eventId, String eventName) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void trackBeginPage(Context context, String pageName) {
	}

	public static void trackEndPage(Context context, String pageName) {
	}

	public static void trackCustomKVEvent(Context context, String key, Properties properties) {
	}

	public static void trackCustomBeginKVEvent(Context context, String key, Properties properties) {
	}

	public static void trackCustomEndKVEvent(Context context, String key, Properties properties) {
	}
}
