/*
 * Stand-in for the microblog SDK's LogUtil (com.sina.weibo.sdk.utils): writes to the platform log.
 */
package com.sina.weibo.sdk.utils;

import android.util.Log;

public class LogUtil {

	public static void d(String tag, String msg) {
		Log.d(tag, msg);
	}
}
