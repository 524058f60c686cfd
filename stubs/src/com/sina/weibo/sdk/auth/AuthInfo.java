/*
 * Stand-in for the microblog SDK's AuthInfo (com.sina.weibo.sdk.auth): the app's key, redirect
 * address and scope for a sign-in.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

	private final String mAppKey;
	private final String mRedirectUrl;
	private final String mScope;

	public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
		mAppKey = appKey;
		mRedirectUrl = redirectUrl;
		mScope = scope;
	}
}
