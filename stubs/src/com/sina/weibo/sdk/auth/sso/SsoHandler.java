/*
 * Stand-in for the microblog SDK's SsoHandler (com.sina.weibo.sdk.auth.sso). The provider's app
 * and server cannot be had. The account comes from the system property jiemi.stub.weibo.account
 * (the user id that sign-in hands back): with it set, authorize answers onComplete with "uid", a
 * fresh "access_token" and "expires_in" (seconds); without it, onWeiboException tells the user
 * that sign-in failed. The answer is posted to the main thread; no other activity is started, so
 * authorizeCallBack has nothing left to do. The account's friends are the microblog user ids in
 * jiemi.stub.weibo.friends (comma-separated), which the API stand-in's SINA_FRIENDS reads.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.UUID;

public class SsoHandler {

	public static final String PROP_ACCOUNT = "jiemi.stub.weibo.account";

	/** Lifetime of a token handed out at sign-in, in seconds (30 days). */
	private static final long TOKEN_LIFETIME = 30L * 24 * 3600;

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public SsoHandler(Activity activity, AuthInfo authInfo) {
	}

	public void authorize(final WeiboAuthListener listener) {
		String value = System.getProperty(PROP_ACCOUNT);
		final String account = value == null || value.trim().length() == 0 ? null : value.trim();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onWeiboException(new WeiboException("没有可用的微博账号，登录失败"));
					return;
				}
				Bundle values = new Bundle();
				values.putString("uid", account);
				values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
				values.putString("expires_in", String.valueOf(TOKEN_LIFETIME));
				listener.onComplete(values);
			}
		});
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
	}
}
