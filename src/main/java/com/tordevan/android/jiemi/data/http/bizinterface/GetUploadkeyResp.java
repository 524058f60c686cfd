/*
 * Response type with String as its BaseResponse type argument.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class GetUploadkeyResp extends BaseResponse<String>{
	private static final long serialVersionUID = -5379401338294809725L;
}
