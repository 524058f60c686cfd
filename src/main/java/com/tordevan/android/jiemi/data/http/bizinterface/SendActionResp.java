/*
 * Response whose payload is a Boolean result of publishing.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendActionResp extends BaseResponse<Boolean> {
	
}
