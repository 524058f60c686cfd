/*
 * Handler for the delete-logistics-receive call; it hands the listener and user data to
 * BaseHttpHandler and names DeleteLogisticsReceiveResp as its response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class DeleteLogisticsReceiveHandler extends BaseHttpHandler {

	public DeleteLogisticsReceiveHandler(HttpResponseListener httpRespListener,
			Object userData) {
		super(httpRespListener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return DeleteLogisticsReceiveResp.class;
	}
}
