/*
 * Stand-in for the microblog SDK's FriendshipsAPI (com.sina.weibo.sdk.openapi.legacy). The
 * microblog server cannot be had: following an account with a valid token is written to the log
 * and answered, on the main thread, with {"uid", "follow"}; without a valid token the answer is
 * onWeiboException.
 */
package com.sina.weibo.sdk.openapi.legacy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class FriendshipsAPI {

	private static final String TAG = "FriendshipsAPI(stand-in)";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Oauth2AccessToken mToken;

	public FriendshipsAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mToken = accessToken;
	}

	public void create(final String screenName, final RequestListener listener) {
		final boolean valid = mToken != null && mToken.isSessionValid();
		final String uid = mToken != null ? mToken.getUid() : null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!valid) {
					listener.onWeiboException(new WeiboException("微博授权无效，关注失败"));
					return;
				}
				try {
					JSONObject answer = new JSONObject();
					answer.put("uid", uid);
					answer.put("follow", screenName);
					Log.i(TAG, "followed: " + answer);
					listener.onComplete(answer.toString());
				} catch (Exception e) {
					listener.onWeiboException(new WeiboException(e.toString()));
				}
			}
		});
	}
}
