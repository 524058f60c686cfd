/*
 * Account-bind reply whose data payload is a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class AccountBindResp extends BaseResponse<Boolean> {

}
