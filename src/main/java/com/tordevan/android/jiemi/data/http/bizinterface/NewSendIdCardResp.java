/*
 * Response type for the ID-card submission, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class NewSendIdCardResp extends BaseResponse<Boolean>{

	
}
