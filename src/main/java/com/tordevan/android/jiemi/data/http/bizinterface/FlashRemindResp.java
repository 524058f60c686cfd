/*
 * Flash-sale reminder response: a BaseResponse with only a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class FlashRemindResp extends BaseResponse<Boolean> {

}
