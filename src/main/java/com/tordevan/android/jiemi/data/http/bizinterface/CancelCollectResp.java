/*
 * Uncollect response with a Boolean BaseResponse payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 取消收藏的响应值
 *
 */
public class CancelCollectResp extends BaseResponse<Boolean> {

	private static final long serialVersionUID = 1L;
}
