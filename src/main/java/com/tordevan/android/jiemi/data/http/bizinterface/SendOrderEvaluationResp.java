/*
 * Response for the order rating request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendOrderEvaluationResp extends BaseResponse<Boolean>{
	public SendOrderEvaluationResp() {

    }
}
