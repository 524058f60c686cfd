/*
 * Links the newer feed-sort call to its result type. The constructor forwards the listener and
 * extra object to BaseHttpHandler, and getResponseClazz reports GetFeedSortNewResp as the class it
 * expects.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class GetFeedSortNewHandler extends BaseHttpHandler {

	/**
	 * @param listener
	 * @param obj
	 */
	public GetFeedSortNewHandler(HttpResponseListener listener, Object obj) {
		super(listener, obj);
	}

	/* (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		return GetFeedSortNewResp.class;
	}

}
