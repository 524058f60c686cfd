package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 用户注册返回对象
 * 
 */
public class RegisterResp extends BaseResponse<Boolean> {
	
}
