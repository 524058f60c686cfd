/*
 * Stand-in for the microblog SDK's StatusesAPI (com.sina.weibo.sdk.openapi). The microblog server
 * cannot be had: a post made with a valid token is written to the log and answered, on the main
 * thread, with what the app asked to post ({"uid", "text", "pic"}); without a valid token the
 * answer is onWeiboException.
 */
package com.sina.weibo.sdk.openapi;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONObject;

public class StatusesAPI {

	private static final String TAG = "StatusesAPI(stand-in)";

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Oauth2AccessToken mToken;

	public StatusesAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
		mToken = accessToken;
	}

	public void upload(String content, Bitmap bitmap, String lat, String lon, RequestListener listener) {
		post(content, bitmap == null ? null : "bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight(), listener);
	}

	public void uploadUrlText(String status, String imageUrl, String picId, String lat, String lon,
			RequestListener listener) {
		post(status, imageUrl, listener);
	}

	private void post(final String text, final String pic, final RequestListener listener) {
		final boolean valid = mToken != null && mToken.isSessionValid();
		final String uid = mToken != null ? mToken.getUid() : null;
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!valid) {
					listener.onWeiboException(new WeiboException("微博授权无效，发布失败"));
					return;
				}
				try {
					JSONObject posted = new JSONObject();
					posted.put("uid", uid);
					posted.put("text", text);
					posted.put("pic", pic);
					Log.i(TAG, "posted: " + posted);
					listener.onComplete(posted.toString());
				} catch (Exception e) {
					listener.onWeiboException(new WeiboException(e.toString()));
				}
			}
		});
	}
}
