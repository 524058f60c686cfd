/*
 * Response for the seller and receiver address request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendLogisticsRSAddressResp extends BaseResponse<Boolean>{
	public SendLogisticsRSAddressResp() {
        
    }
	private static final long serialVersionUID = 1L;
}
