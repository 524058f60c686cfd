package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 
 * @ClassName: CreateNewUserResp 
 * @Description: 创建一个新用户的返回值类
 *
 */
public class CreateNewUserResp extends BaseResponse<Boolean>{  


}
