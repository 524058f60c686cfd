/*
 * Stand-in for the cloud image storage SDK's JSONObjectRet (com.qiniu.auth): the callback of an
 * upload made through the stand-in com.qiniu.io.IO. Called on the main thread.
 */
package com.qiniu.auth;

import org.json.JSONObject;

public abstract class JSONObjectRet {

	/** Bytes sent so far and the size of the whole file. */
	public void onProcess(long current, long total) {
	}

	/** The stored file: {"key": ..., "hash": ...}. */
	public abstract void onSuccess(JSONObject resp);

	public abstract void onFailure(Exception ex);
}
