/*
 * Response type with Integer as its BaseResponse type argument.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class GetUnReadMsgCountResp extends BaseResponse<Integer>{

}
