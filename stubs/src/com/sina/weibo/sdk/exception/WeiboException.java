/*
 * Stand-in for the microblog SDK's WeiboException (com.sina.weibo.sdk.exception): why a
 * microblog sign-in or request failed.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
