/*
 * Friend-relation response: a BaseResponse whose payload is a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class FriendsResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;
	


}
