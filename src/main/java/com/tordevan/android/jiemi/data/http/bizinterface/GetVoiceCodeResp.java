/*
 * Response type with Boolean as its BaseResponse type argument.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class GetVoiceCodeResp extends BaseResponse<Boolean> {

}
