/*
 * Response for FriendsReqN calls: a BaseResponse with an Integer payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class FriendsRespN extends BaseResponse<Integer> {
	private static final long serialVersionUID = 1L;
}
