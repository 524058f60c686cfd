/*
 * Stand-in for the microblog SDK's RequestListener (com.sina.weibo.sdk.net): the answer to a
 * request made through the stand-in microblog APIs.
 */
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

public interface RequestListener {

	void onComplete(String response);

	void onWeiboException(WeiboException e);
}
