/*
 * Response wrapper whose BaseResponse payload is typed as a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 点赞&取消点赞-首页信息流-物品评价返回对象
 */
public class ProEvaluationLikeResp extends BaseResponse<Boolean> {
	private static final long serialVersionUID = 1L;
	
}
