/*
 * Response to the Qiniu token request, whose payload is the token string.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * Description: 获取七牛token响应
 */
public class GetQiniuTokenResp extends BaseResponse<String> {
    private static final long serialVersionUID = 1182906082496180384L;
}
