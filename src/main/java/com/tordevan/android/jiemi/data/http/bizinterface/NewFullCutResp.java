/*
 * Response type for the full-cut promotion call, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class NewFullCutResp extends BaseResponse<Boolean>{

	
}
