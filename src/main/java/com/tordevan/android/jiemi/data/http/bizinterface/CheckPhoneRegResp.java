package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 1不是第三方注册 2第三方注册
 * 
 *
 */
public class CheckPhoneRegResp extends BaseResponse<Integer> {

}
