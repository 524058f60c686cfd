package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 绑定用户的返回参数响应类
 *
 */
public class BundleUserResp extends BaseResponse<Integer> {
}
