package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 点击未读信息数量入口
 *
 */
public class ClickNoSignResp extends BaseResponse<Boolean>
{

}
