package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * “谁看过我”
 */
public class SelfInfoLookedResp extends BaseResponse<Boolean> {

}
