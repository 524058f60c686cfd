/*
 * Response for the newer mark-as-read request, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class SetMessageReadedNewResp extends BaseResponse<Boolean>{
	public SetMessageReadedNewResp() {
        
    }
}
