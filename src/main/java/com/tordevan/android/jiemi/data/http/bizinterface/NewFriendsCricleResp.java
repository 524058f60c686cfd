/*
 * Response type for the friends-circle post call, with a String payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class NewFriendsCricleResp extends BaseResponse<String>{


}
