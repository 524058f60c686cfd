/*
 * Handles the unlogin broadcast by opening the screen that asks the user to log in first.
 */
package com.tordevan.android.jiemi.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordevan.android.jiemi.app.IntentManager;
import com.tordevan.android.jiemi.utils.base.LogUtil;

/**
 * 退出当前用户广播接收者
 * 
 * 
 */
public class NeedLoginReceiver extends BroadcastReceiver {

	private static final String tag = "NeedLoginReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {

	
		LogUtil.w(tag, "goLoginActivity from " + tag);

		// Other actions are logged but otherwise ignored.
		if ("com.tordevan.android.jiemi.BROADCAST_ACTION.UNLOGIN_ACTION".equals(intent.getAction())) {
			// 跳转到登录界面
			IntentManager.goPleaseLoginFirstActivity(context);
		}

	}

}
