/*
 * Makes BaseHttpHandler parse add-sort replies as AddSortResp, whose data is a String.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class AddSortHandler extends BaseHttpHandler {

	public AddSortHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return AddSortResp.class;
	}

}
