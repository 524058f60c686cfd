/*
 * Handler for liking or unliking an item evaluation: it passes the listener and userData to
 * BaseHttpHandler and declares ProEvaluationLikeResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 点赞&取消点赞-首页信息流-物品评价
 */
public class ProEvaluationLikeHandler extends BaseHttpHandler {
	
	public ProEvaluationLikeHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}
	
	@Override
	public Class<?> getResponseClazz() {
		return ProEvaluationLikeResp.class;
	}
	
}
