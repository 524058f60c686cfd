package com.tordevan.android.jiemi.app;

import android.app.Activity;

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
		activites.add(activity);
	}

	/**
	 * 结束栈中所有Activity
	 */
	public void finishAllActivity() {
		while (!activites.isEmpty()) {
			Activity activity = activites.pop();
			if (activity != null && !activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
