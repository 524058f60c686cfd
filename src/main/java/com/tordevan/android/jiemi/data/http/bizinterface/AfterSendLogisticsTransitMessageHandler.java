/*
 * Makes BaseHttpHandler parse replies of the logistics-transit message call as
 * AfterSendLogisticsTransitMessageResp before the listener sees them.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class AfterSendLogisticsTransitMessageHandler extends BaseHttpHandler {

	public AfterSendLogisticsTransitMessageHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return AfterSendLogisticsTransitMessageResp.class;
	}

}
