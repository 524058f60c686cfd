/*
 * Response type for the mobile invite call, typed with a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class MobileInviteResp extends BaseResponse<Boolean> {

}
