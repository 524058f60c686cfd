/*
 * Handler for editing an order evaluation; it passes the listener and user data up and names
 * EditProOrderEvaluationResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 编辑订单评价处理
 * 
 */
public class EditProOrderEvaluationHandler extends BaseHttpHandler {

	public EditProOrderEvaluationHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return EditProOrderEvaluationResp.class;
	}

}
