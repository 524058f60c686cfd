/*
 * Makes BaseHttpHandler parse activity-goods replies as ActivitysOfGoodsResp before they reach the
 * listener through the shared status codes.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ActivitysOfGoodsHandler extends BaseHttpHandler {

	public ActivitysOfGoodsHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return ActivitysOfGoodsResp.class;
	}

}
