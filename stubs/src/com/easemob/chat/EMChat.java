/*
 * Stand-in for the chat SDK's EMChat (com.easemob.chat): starts the in-process chat stand-in with
 * the app's context. Broadcasts of the chat (new messages, receipts, offline messages) are held
 * back until the app says, with setAppInited, that its receivers are registered.
 */
package com.easemob.chat;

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

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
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

	private void send(Intent intent) {
		Context context = mContext;
		if (context != null) {
			intent.setPackage(context.getPackageName());
			context.sendOrderedBroadcast(intent, null);
		}
	}
}
