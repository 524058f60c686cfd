package com.tordevan.android.jiemi.common.helper;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

	/**
	 * Static, so one stack is shared by the whole process and outlives any single activity.
	 */
	private static Stack<Activity> activites = new Stack<Activity>();
}
