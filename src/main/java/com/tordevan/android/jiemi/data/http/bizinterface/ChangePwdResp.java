/*
 * Reply to the password change, carrying a Boolean result.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ChangePwdResp extends BaseResponse<Boolean> {

}
