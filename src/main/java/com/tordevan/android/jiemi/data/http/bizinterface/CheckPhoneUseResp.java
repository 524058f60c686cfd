/*
 * Reply to the phone-use check, carrying a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class CheckPhoneUseResp extends BaseResponse<Boolean> {

}
