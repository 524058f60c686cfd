/*
 * Reply to the phone-code check, carrying an Integer result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class CheckPhoneCodeResp extends BaseResponse<Integer> {

	private static final long serialVersionUID = 1L;
	
	

}
