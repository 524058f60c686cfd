/*
 * Response wrapper whose BaseResponse payload is typed as a String.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 评论&回复-首页信息流-物品评价返回对象
 */
public class ProEvaluationCommentResp extends BaseResponse<String> {
	private static final long serialVersionUID = 1L;
	
}
