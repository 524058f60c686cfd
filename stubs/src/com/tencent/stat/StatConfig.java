/*
 * Stand-in for the statistics SDK's StatConfig (com.tencent.stat). Statistics are an outside
 * service: every call here does nothing.
 */
package com.tencent.stat;

import android.content.Context;

public class StatConfig {

	public static void setDebugEnable(boolean enable) {
	}

	public static void setCustomUserId(Context context, String userId) {
	}
}
