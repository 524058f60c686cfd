/*
 * Handler for commenting on or replying to an item evaluation: it passes the listener and userData
 * to BaseHttpHandler and declares ProEvaluationCommentResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 评论&回复-首页信息流-物品评价
 */
public class ProEvaluationCommentHandler extends BaseHttpHandler {
	
	public ProEvaluationCommentHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}
	
	@Override
	public Class<?> getResponseClazz() {
		return ProEvaluationCommentResp.class;
	}
	
}
