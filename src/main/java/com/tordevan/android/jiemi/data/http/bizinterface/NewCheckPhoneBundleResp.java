/*
 * Response type for the phone-binding check, with an Integer payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class NewCheckPhoneBundleResp extends BaseResponse<Integer>{

	private static final long serialVersionUID = 1L;


}
