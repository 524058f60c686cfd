/*
 * Response for the product list submission, with an Integer payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendProListActionResp extends BaseResponse<Integer>{
	public SendProListActionResp() {
        
    }
}
