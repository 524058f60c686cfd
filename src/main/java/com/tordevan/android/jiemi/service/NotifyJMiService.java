/*
 * Handles a tapped push notification by reporting the message as read to the server and then
 * opening a screen chosen by message type. All of this runs in onStartCommand, which Android calls
 * on the main thread, before IntentService queues the intent. onHandleIntent and both response
 * listeners have empty bodies, so nothing acts on the read report's response.
 */
package com.tordevan.android.jiemi.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.tordevan.android.jiemi.data.domain.bean.EPushMessageType;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedNewHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.SetMessageReadedNewReq;
import com.tordevan.android.jiemi.ui.activity.MessageActivity;
import com.tordevan.android.jiemi.ui.activity.WebActivity;

/**
 * 接受消息处理类
 * 
 * 
 */
public class NotifyJMiService extends IntentService implements HttpResponseListener {
	private static final String tag = NotifyJMiService.class.getSimpleName();

	/**
	 * The system creates services through the no-argument constructor; the worker thread gets an
	 * empty name.
	 */
	public NotifyJMiService() {
		super("");
	}

	public NotifyJMiService(String name) {
		super(name);
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// msgType falls back to 0 when the extra is absent.
		int type = intent.getIntExtra("msgType", 0);
		String pushId = intent.getStringExtra("pushId");
		// getStringExtra returns null when the pushId extra is missing, and that null is passed on
		// as is; 3 is sent with every request.
		SetMessageReadedNewReq setMessageReadedNewReq = new SetMessageReadedNewReq(pushId, 3);
		// 10086 is handed to the handler as its extra argument; the inline listener ignores every
		// response code.
		HttpLoader.getDefault(getApplicationContext()).setMessageReadedNew(setMessageReadedNewReq,
				new SetMessageReadedNewHandler(new HttpResponseListener() {

					@Override
					public void onResponse(int code, Object jsonObject, Object userData) {

					}

				}, 10086));
		EPushMessageType msgType = EPushMessageType.valueOf(type);
		Intent inten = null;
		// Only link messages open WebActivity with title, url and share image extras; every other
		// type opens MessageActivity with msg_category, which defaults to 0.
		switch (msgType) {
		case MESSAGE_TYPE_LINK:
			inten = new Intent(NotifyJMiService.this.getApplicationContext(), WebActivity.class);
			inten.putExtra("title", intent.getStringExtra("title"));
			inten.putExtra("url", intent.getStringExtra("url"));
			inten.putExtra("share_imagurl", intent.getStringExtra("share_imagurl"));

			break;
		default:
			inten = new Intent(NotifyJMiService.this.getApplicationContext(), MessageActivity.class);
			inten.putExtra("msg_category", intent.getIntExtra("msg_category", 0));

			break;
		}

		// NEW_TASK is required because the activity is started from the application context rather
		// than an activity; CLEAR_TOP reuses an existing instance of the target by clearing the
		// activities above it.
		inten.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		this.getApplicationContext().startActivity(inten);
		// super hands the intent to IntentService's queue for onHandleIntent, which does nothing
		// here.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onHandleIntent(Intent intent) {

	}

	@Override
	public void onResponse(int code, Object jsonObject, Object userData) {

	}

}
