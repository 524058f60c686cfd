/*
 * Tracks the activities of a multi-screen flow in one shared stack so they can be closed together.
 * Activities join through addActivity. They leave on their own when destroyed, through lifecycle
 * callbacks registered on the first add. finishAllActivity pops and finishes whatever is left.
 */
package com.tordevan.android.jiemi.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Stack;

/**
 * 图片选择/编辑流程中打开的Activity栈, 流程结束时一并关闭
 */
public class JMiAppmanage {

	private static JMiAppmanage instance;

	/**
	 * Static, so one stack is shared by the whole process and outlives any single activity.
	 */
	private static Stack<Activity> activites = new Stack<Activity>();

	/**
	 * Makes sure the destroy callback is registered with the Application only once, however many
	 * activities are added.
	 */
	private static boolean callbacksRegistered;

	private JMiAppmanage() {
	}

	public static synchronized JMiAppmanage getAppManager() {
		if (instance == null) {
			instance = new JMiAppmanage();
		}
		return instance;
	}

	/**
	 * 添加Activity到栈
	 */
	public void addActivity(Activity activity) {
		if (!callbacksRegistered) {
			activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
				@Override
				public void onActivityCreated(Activity a, Bundle savedInstanceState) {
				}

				@Override
				public void onActivityStarted(Activity a) {
				}

				@Override
				public void onActivityResumed(Activity a) {
				}

				@Override
				public void onActivityPaused(Activity a) {
				}

				@Override
				public void onActivityStopped(Activity a) {
				}

				@Override
				public void onActivitySaveInstanceState(Activity a, Bundle outState) {
				}

				@Override
				public void onActivityDestroyed(Activity a) {
					// Drops a destroyed activity so the stack does not hold finished screens;
					// remove does nothing for activities that were never added.
					activites.remove(a);
				}
			});
			callbacksRegistered = true;
		}
		activites.add(activity);
	}

	/**
	 * 结束栈中所有Activity
	 */
	public void finishAllActivity() {
		// Pops every entry so the stack ends empty. Activities that are already finishing are
		// skipped rather than finished a second time, and their later destroy callback finds
		// nothing to remove.
		while (!activites.isEmpty()) {
			Activity activity = activites.pop();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
