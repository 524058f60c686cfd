/*
 * Makes BaseHttpHandler parse replies that add products to a sort as AddSortProResp, whose data is
 * a Boolean.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class AddSortProHandler extends BaseHttpHandler {

	public AddSortProHandler(HttpResponseListener listener, Object userData) {
		super(listener, userData);
	}

	@Override
	public Class<?> getResponseClazz() {
		return AddSortProResp.class;
	}

}
