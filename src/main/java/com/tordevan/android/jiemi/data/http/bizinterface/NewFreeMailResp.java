/*
 * Response type for creating a free-shipping rule, with a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class NewFreeMailResp extends BaseResponse<Boolean>{

	
}
