/*
 * Handler for the product evaluation comment request, built with a listener and user data and
 * reporting GetProEvaluationCommentResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetProEvaluationCommentHandler extends BaseHttpHandler{

	public GetProEvaluationCommentHandler(HttpResponseListener l, Object userData) {
		super(l, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetProEvaluationCommentResp.class;
	}
}
