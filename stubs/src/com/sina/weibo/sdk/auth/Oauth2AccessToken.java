/*
 * Stand-in for the microblog SDK's Oauth2AccessToken (com.sina.weibo.sdk.auth): the user id, the
 * token and when it expires (milliseconds since 1970). Valid while it has a token that has not
 * expired.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

public class Oauth2AccessToken {

	private String mUid;
	private String mToken;
	private long mExpiresTime;

	public Oauth2AccessToken() {
	}

	/** Reads "uid", "access_token" and "expires_in" (seconds from now) as a sign-in answers them. */
	public static Oauth2AccessToken parseAccessToken(Bundle values) {
		Oauth2AccessToken token = new Oauth2AccessToken();
		if (values != null) {
			token.setUid(values.getString("uid"));
			token.setToken(values.getString("access_token"));
			String expiresIn = values.getString("expires_in");
			try {
				if (expiresIn != null) {
					token.setExpiresTime(System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000);
				}
			} catch (NumberFormatException e) {
				token.setExpiresTime(0);
			}
		}
		return token;
	}

	public boolean isSessionValid() {
		return mToken != null && mToken.length() > 0 && System.currentTimeMillis() < mExpiresTime;
	}

	public String getUid() {
		return mUid;
	}

	public void setUid(String uid) {
		mUid = uid;
	}

	public String getToken() {
		return mToken;
	}

	public void setToken(String token) {
		mToken = token;
	}

	public long getExpiresTime() {
		return mExpiresTime;
	}

	public void setExpiresTime(long expiresTime) {
		mExpiresTime = expiresTime;
	}
}
