/*
 * Password-reset response: a BaseResponse carrying only a Boolean payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class FindPwdResp extends BaseResponse<Boolean> {

}
