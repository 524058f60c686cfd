/*
 * Response for the account login request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SetAccountLoginResp extends BaseResponse<Boolean>{

	public SetAccountLoginResp(){
		
	}
}
