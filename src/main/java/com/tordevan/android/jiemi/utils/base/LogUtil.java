/*
 * Wraps android.util.Log so debug and info output can be switched off at runtime through DEBUG,
 * while warnings and errors always go out. Every method passes msg through String.valueOf, so a
 * null message is logged as "null".
 */
package com.tordevan.android.jiemi.utils.base;

import android.util.Log;

/**
 * 日志工具类，DEBUG为false时只输出警告和错误
 */
public class LogUtil {

	public static boolean DEBUG = true;

	private LogUtil() {
	}

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
