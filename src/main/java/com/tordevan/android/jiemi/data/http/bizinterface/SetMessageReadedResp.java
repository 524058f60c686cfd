/*
 * Response for the mark-as-read request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SetMessageReadedResp extends BaseResponse<Boolean>{
	public SetMessageReadedResp() {
        
    }
}
