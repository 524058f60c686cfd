/*
 * Stand-in for the chat SDK's EMChat (com.easemob.chat): starts the in-process chat stand-in with
 * the app's context; a new process (each test's application) starts it empty. Broadcasts of the
 * chat (new messages, receipts, offline messages) are held back until the app says, with
 * setAppInited, that its receivers are registered, and then go out one at a time.
 */
package com.easemob.chat;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class EMChat {

	private static final EMChat INSTANCE = new EMChat();

	private Context mContext;
	private boolean mDebugMode;
	private boolean mAppInited;
	private final List<Intent> mHeldBroadcasts = new ArrayList<Intent>();
	private final List<Intent> mQueue = new ArrayList<Intent>();
	private boolean mSending;

	public static EMChat getInstance() {
		return INSTANCE;
	}

	/** The app's process starts: the in-process chat service starts with it, empty. */
	public void init(Context context) {
		Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		synchronized (this) {
			if (app != mContext) {
				mAppInited = false;
				mHeldBroadcasts.clear();
				mQueue.clear();
				mSending = false;
				EMChatManager.getInstance().reset();
				EMGroupManager.getInstance().reset();
			}
			mContext = app;
		}
	}

	public void setDebugMode(boolean debugMode) {
		mDebugMode = debugMode;
	}

	public void setAppInited() {
		List<Intent> held;
		synchronized (this) {
			mAppInited = true;
			held = new ArrayList<Intent>(mHeldBroadcasts);
			mHeldBroadcasts.clear();
		}
		for (Intent intent : held) {
			send(intent);
		}
	}

	Context getContext() {
		return mContext;
	}

	/** Sends an ordered broadcast to the app, or holds it until setAppInited. */
	void broadcast(Intent intent) {
		synchronized (this) {
			if (!mAppInited) {
				mHeldBroadcasts.add(intent);
				return;
			}
		}
		send(intent);
	}

	/**
	 * Ordered broadcasts go out one at a time, as the system delivers them: the next one leaves
	 * when the last receiver is done with the one before (the app's receivers are objects that
	 * hold one broadcast at a time).
	 */
	private void send(Intent intent) {
		synchronized (this) {
			mQueue.add(intent);
			if (mSending) {
				return;
			}
			mSending = true;
		}
		sendNext();
	}

	private void sendNext() {
		Intent intent;
		Context context;
		synchronized (this) {
			context = mContext;
			if (mQueue.isEmpty() || context == null) {
				mQueue.clear();
				mSending = false;
				return;
			}
			intent = mQueue.remove(0);
		}
		intent.setPackage(context.getPackageName());
		context.sendOrderedBroadcast(intent, null, new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent i) {
				sendNext();
			}
		}, null, Activity.RESULT_OK, null, null);
	}
}
