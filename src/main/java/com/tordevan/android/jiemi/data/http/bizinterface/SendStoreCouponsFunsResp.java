/*
 * Response for the red package request, with an Integer payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendStoreCouponsFunsResp extends BaseResponse<Integer>{
	public SendStoreCouponsFunsResp() {
		
	  }
}
