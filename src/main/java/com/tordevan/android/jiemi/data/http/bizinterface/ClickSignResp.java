package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 点击未读信息数量入口
 *
 */
public class ClickSignResp extends BaseResponse<Integer>
{

}
