/*
 * Response type carrying a Boolean payload, with everything else inherited from BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class UpdateNoticeResp extends BaseResponse<Boolean>{


}
