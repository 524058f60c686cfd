package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 卖家闪购活动上、下架返回参数响应类
 *
 */
public class BulkActionResp extends BaseResponse<Boolean> {
}
