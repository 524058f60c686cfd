/*
 * Stand-in for the messenger SDK's BaseResp (com.tencent.mm.sdk.modelbase): the messenger's
 * answer, handed to the app's IWXAPIEventHandler.onResp.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_COMM = -1;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;
	public String transaction;

	/** 1 sign-in, 2 share, 5 pay. */
	public abstract int getType();
}
