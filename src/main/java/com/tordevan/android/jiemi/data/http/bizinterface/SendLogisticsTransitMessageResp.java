/*
 * Response for the transit message request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendLogisticsTransitMessageResp extends BaseResponse<Boolean>{
	public SendLogisticsTransitMessageResp() {
        
    }
	private static final long serialVersionUID = 1L;
}
