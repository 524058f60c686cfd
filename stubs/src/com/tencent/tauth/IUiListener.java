/*
 * Stand-in for the social-space SDK's IUiListener (com.tencent.tauth): the answer to a sign-in or
 * a share made through the stand-in Tencent.
 */
package com.tencent.tauth;

public interface IUiListener {

	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
