/*
 * Response whose payload is a Boolean result of the message call.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SendLogisticsMsgResp extends BaseResponse<Boolean> {
    
}
