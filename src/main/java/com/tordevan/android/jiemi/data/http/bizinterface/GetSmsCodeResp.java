/*
 * Response type with Boolean as its BaseResponse type argument and no added members.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class GetSmsCodeResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;

}
