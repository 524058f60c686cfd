/*
 * Stand-in for the crash-report SDK's TestinAgent (com.testin.agent). Crash reporting is an
 * outside service: every call here does nothing.
 */
package com.testin.agent;

import android.content.Context;

public class TestinAgent {

	public static void init(Context context, String appKey, String channel) {
	}

	public static void onStart(Context context) {
	}

	public static void onStop(Context context) {
	}
}
