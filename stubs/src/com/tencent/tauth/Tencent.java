/*
 * Stand-in for the social-space SDK's Tencent (com.tencent.tauth). The provider's app and server
 * cannot be had. The account comes from the system property jiemi.stub.qq.account (the open id
 * that sign-in hands back):
 * - login: with the property set, onComplete gets {"openid", "access_token", "expires_in"} with a
 *   fresh token; without it, onError tells the user that sign-in failed.
 * - shareToQQ / shareToQzone: with the property set, onComplete gets what the app asked to share
 *   (also written to the log); without it, onError.
 * Answers are posted to the main thread.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collection;
import java.util.UUID;

public class Tencent {

	public static final String PROP_ACCOUNT = "jiemi.stub.qq.account";

	private static final String TAG = "Tencent(stand-in)";
	/** Lifetime of a token handed out at sign-in, in seconds (90 days). */
	private static final long TOKEN_LIFETIME = 90L * 24 * 3600;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final String mAppId;
	private String mAccessToken;
	private long mExpiresAt;

	private Tencent(String appId) {
		mAppId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public boolean isSessionValid() {
		return mAccessToken != null && System.currentTimeMillis() < mExpiresAt;
	}

	public int login(Activity activity, String scope, final IUiListener listener) {
		final String account = account();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onError(new UiError(-1, "登录失败", "没有可用的QQ账号，登录失败"));
					return;
				}
				try {
					mAccessToken = UUID.randomUUID().toString().replace("-", "");
					mExpiresAt = System.currentTimeMillis() + TOKEN_LIFETIME * 1000;
					JSONObject resp = new JSONObject();
					resp.put("openid", account);
					resp.put("access_token", mAccessToken);
					resp.put("expires_in", TOKEN_LIFETIME);
					listener.onComplete(resp);
				} catch (Exception e) {
					listener.onError(new UiError(-1, "登录失败", e.toString()));
				}
			}
		});
		return 0;
	}

	public void logout(Context context) {
		mAccessToken = null;
		mExpiresAt = 0;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share("qq", params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share("qzone", params, listener);
	}

	private void share(final String target, final Bundle params, final IUiListener listener) {
		final String account = account();
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (account == null) {
					listener.onError(new UiError(-1, "分享失败", "没有可用的QQ账号，分享失败"));
					return;
				}
				try {
					JSONObject shared = new JSONObject();
					shared.put("ret", 0);
					shared.put("target", target);
					shared.put("account", account);
					if (params != null) {
						for (String key : params.keySet()) {
							Object value = params.get(key);
							shared.put(key, value instanceof Collection ? new JSONArray((Collection<?>) value) : value);
						}
					}
					Log.i(TAG, "shared for app " + mAppId + ": " + shared);
					listener.onComplete(shared);
				} catch (Exception e) {
					listener.onError(new UiError(-1, "分享失败", e.toString()));
				}
			}
		});
	}

	private static String account() {
		String account = System.getProperty(PROP_ACCOUNT);
		return account == null || account.trim().length() == 0 ? null : account.trim();
	}
}
