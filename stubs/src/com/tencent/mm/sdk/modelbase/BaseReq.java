/*
 * Stand-in for the messenger SDK's BaseReq (com.tencent.mm.sdk.modelbase): a request the app
 * sends to the messenger through IWXAPI.sendReq.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

	public String transaction;

	/** 1 sign-in, 2 share, 5 pay. */
	public abstract int getType();
}
