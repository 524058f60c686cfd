/*
 * Runs the Baidu push SDK for the lifetime of this service: onCreate starts push work on the
 * application context with an API key, onDestroy stops it, and onBind returns null so clients
 * cannot bind.
 */
package com.tordevan.android.jiemi.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.android.pushservice.PushManager;
import com.tordevan.android.jiemi.utils.base.LogUtil;

public class JMiService extends Service {
	private static final String tag = JMiService.class.getSimpleName();

	@Override
	public void onCreate() {
		super.onCreate();
		
		LogUtil.i(tag + "BD.startWork","OuertechService onCreate");
		// [1]. 初始化推送sdk
		PushManager.startWork(getApplicationContext(),
				0, "YOUR_BAIDU_PUSH_API_KEY");

	
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		
		LogUtil.i(tag ,"OuertechService onDestroy");
		// Uses the same application context that onCreate started the work with.
		PushManager.stopWork(getApplicationContext());
	}



}
