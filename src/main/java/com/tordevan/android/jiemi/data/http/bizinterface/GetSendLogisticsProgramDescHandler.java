/*
 * Handler for the batch shipping plan detail call: it passes the listener and user data to
 * BaseHttpHandler and reports GetSendLogisticsProgramDescResp as the response type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

/**
 * 批量发货方案明细
 */
public class GetSendLogisticsProgramDescHandler extends BaseHttpHandler {

	public GetSendLogisticsProgramDescHandler(HttpResponseListener l,
			Object userData) {
		super(l, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return GetSendLogisticsProgramDescResp.class;
	}

}
