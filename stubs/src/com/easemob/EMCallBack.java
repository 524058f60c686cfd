/*
 * Stand-in for the chat SDK's EMCallBack (com.easemob): the answer to a login or a send made
 * through the in-process chat stand-in (com.easemob.chat.EMChatManager).
 */
package com.easemob;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String message);

	void onProgress(int progress, String status);
}
